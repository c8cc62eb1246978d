// Stand-in for the management node's start: builds the Spring context from the node's beans
// (node.xml) and the plug-ins' springConfigXml/*.xml, starts every Component, registers every
// Service on the bus and serves the REST API on the setting rest.port (default 8080).
package org.fenlario.core;

import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.rest.RestServer;
import org.fenlario.header.Component;
import org.fenlario.header.Service;

public class ManagementNode {
    public static ConfigurableApplicationContext start() throws Exception {
        ConfigurableApplicationContext context = new ClassPathXmlApplicationContext("classpath:node.xml", "classpath*:springConfigXml/*.xml");
        context.getBeansOfType(Component.class).values().forEach(Component::start);
        CloudBus bus = context.getBean(CloudBus.class);
        context.getBeansOfType(Service.class).values().forEach(bus::registerService);
        new RestServer(bus).start(Integer.getInteger("rest.port", 8080));
        return context;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("management node started");
    }
}

// Stand-in for the management node's REST server and API mediator, on the JDK's HttpServer. It
// serves every @RestRequest message: it checks the @APIParam fields, runs the interceptor that the
// message's service config (serviceConfig/*.properties) names, sends the message to that service
// and answers with the event's @RestResponse field, or the error with a 4xx/5xx status. It answers
// @AutoQuery messages itself from the rows of the inventory's table.
package org.fenlario.core.rest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.query.APIQueryMessage;
import org.fenlario.header.query.AutoQuery;
import org.fenlario.header.rest.APINoSee;
import org.fenlario.header.rest.RestRequest;
import org.fenlario.header.rest.RestResponse;
import org.fenlario.header.search.Inventory;
import org.fenlario.header.vo.ResourceVO_;

public class RestServer {
    private static final Pattern PATH_VARIABLE = Pattern.compile("\\{(\\w+)}");
    private final Gson gson = new Gson();
    // callers can't set @APINoSee fields
    private final Gson requestGson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(APINoSee.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();
    private final CloudBus bus;
    private final List<Class<?>> apis = new ArrayList<>();
    private final Map<Class<?>, String> serviceIds = new HashMap<>();
    private final Map<Class<?>, ApiMessageInterceptor> interceptors = new HashMap<>();

    public RestServer(CloudBus bus) throws Exception {
        this.bus = bus;
        for (Resource config : new PathMatchingResourcePatternResolver().getResources("classpath*:serviceConfig/*.properties")) {
            Properties p = new Properties();
            try (InputStream in = config.getInputStream()) {
                p.load(in);
            }
            ApiMessageInterceptor interceptor = (ApiMessageInterceptor) Class.forName(p.getProperty("interceptor")).getConstructor().newInstance();
            for (String name : p.getProperty("messages").split(",")) {
                serviceIds.put(Class.forName(name.trim()), p.getProperty("id"));
                interceptors.put(Class.forName(name.trim()), interceptor);
            }
        }

        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(RestRequest.class));
        for (BeanDefinition def : scanner.findCandidateComponents("org.fenlario")) {
            apis.add(Class.forName(def.getBeanClassName()));
        }
    }

    public void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = route(exchange);
            if (answer == null) {
                status = 404;
                answer = Map.of("error", Platform.argerr("no API at %s %s", exchange.getRequestMethod(), exchange.getRequestURI()));
            }
        } catch (OperationFailureException e) {
            status = e instanceof ReplyError ? 500 : 400;
            answer = Map.of("error", e.getErrorCode());
        } catch (Exception e) {
            status = 500;
            answer = Map.of("error", CloudBus.toErrorCode(e));
        }

        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(HttpExchange exchange) throws Exception {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        for (Class<?> api : apis) {
            RestRequest at = api.getAnnotation(RestRequest.class);
            if (!at.method().name().equals(exchange.getRequestMethod())) {
                continue;
            }

            String name = api.getSimpleName().replaceAll("^API|Msg$", "");
            String action = Character.toLowerCase(name.charAt(0)) + name.substring(1);
            List<String> paths = new ArrayList<>(List.of(at.optionalPaths()));
            paths.add(at.path());
            for (String path : paths) {
                Map<String, String> vars = matchPath(path, exchange.getRequestURI().getPath());
                if (vars == null || (at.isAction() && !body.has(action))) {
                    continue;
                }

                if (api.isAnnotationPresent(AutoQuery.class)) {
                    APIQueryMessage msg = (APIQueryMessage) api.getConstructor().newInstance();
                    vars.forEach((k, v) -> msg.getConditions().add(k + "=" + v));
                    String query = exchange.getRequestURI().getRawQuery();
                    for (String param : query == null ? new String[0] : query.split("&")) {
                        if (param.startsWith("q=")) {
                            msg.getConditions().add(URLDecoder.decode(param.substring(2), StandardCharsets.UTF_8));
                        }
                    }
                    return query(msg);
                }

                JsonObject params = at.isAction() ? body.getAsJsonObject(action)
                        : at.parameterName().isEmpty() || !body.has(at.parameterName()) ? new JsonObject() : body.getAsJsonObject(at.parameterName());
                vars.forEach(params::addProperty);
                return call((APIMessage) requestGson.fromJson(params, api));
            }
        }
        return null;
    }

    private static Map<String, String> matchPath(String template, String path) {
        Matcher m = Pattern.compile(PATH_VARIABLE.matcher(template).replaceAll("(?<$1>[^/]+)")).matcher(path);
        if (!m.matches()) {
            return null;
        }

        Map<String, String> vars = new HashMap<>();
        Matcher names = PATH_VARIABLE.matcher(template);
        while (names.find()) {
            vars.put(names.group(1), m.group(names.group(1)));
        }
        return vars;
    }

    private Object call(APIMessage msg) throws Exception {
        for (Class<?> c = msg.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                APIParam param = f.getAnnotation(APIParam.class);
                if (param == null) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(msg);
                if (value == null && param.required()) {
                    throw new OperationFailureException(Platform.argerr("missing parameter %s", f.getName()));
                }
                if (value != null && param.resourceType() != Object.class
                        && Q.New(param.resourceType()).eq(ResourceVO_.uuid, value).find() == null) {
                    throw new OperationFailureException(Platform.argerr("%s[uuid:%s] is not found", param.resourceType().getSimpleName(), value));
                }
            }
        }

        msg.setServiceId(serviceIds.get(msg.getClass()));
        APIMessage intercepted = interceptors.get(msg.getClass()).intercept(msg);
        CompletableFuture<MessageReply> answer = new CompletableFuture<>();
        bus.send(intercepted, answer::complete);
        MessageReply reply = answer.get();
        if (!reply.isSuccess()) {
            throw new ReplyError(reply.getError());
        }

        String fieldsTo = reply.getClass().getAnnotation(RestResponse.class).fieldsTo();
        return Map.of(fieldsTo, field(reply.getClass(), fieldsTo).get(reply));
    }

    // rows of the inventory's table that match every "name=value" condition, as inventories
    private Object query(APIQueryMessage msg) throws Exception {
        AutoQuery at = msg.getClass().getAnnotation(AutoQuery.class);
        Class<?> vo = at.inventoryClass().getAnnotation(Inventory.class).mappingVOClass();
        List<String> where = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        for (String condition : msg.getConditions()) {
            String[] nameValue = condition.split("=", 2);
            Field field = field(vo, nameValue[0]);
            where.add(String.format("e.%s = :p%d", field.getName(), params.size()));
            params.put("p" + params.size(), gson.fromJson(new JsonPrimitive(nameValue[1]), field.getType()));
        }

        String jpql = String.format("select e from %s e", vo.getSimpleName()) + (where.isEmpty() ? "" : " where " + String.join(" and ", where));
        SQL sql = SQL.New(jpql, vo);
        params.forEach(sql::param);
        List<Object> inventories = new ArrayList<>();
        for (Object row : sql.list()) {
            inventories.add(at.inventoryClass().getMethod("valueOf", vo).invoke(null, row));
        }
        String fieldsTo = at.replyClass().getAnnotation(RestResponse.class).fieldsTo();
        return Map.of(fieldsTo, inventories);
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new OperationFailureException(Platform.argerr("%s has no field %s", type.getSimpleName(), name));
    }

    // the error of an operation that was tried, unlike a refused request
    private static class ReplyError extends OperationFailureException {
        ReplyError(ErrorCode error) {
            super(error);
        }
    }
}

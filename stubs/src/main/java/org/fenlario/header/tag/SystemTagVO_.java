// Stand-in for the node's tag module: metamodel of SystemTagVO.
package org.fenlario.header.tag;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SystemTagVO.class)
public class SystemTagVO_ extends TagAO_ {
    public static volatile SingularAttribute<SystemTagVO, Boolean> inherent;
}

/*
 * Static JPA metamodel for ZBoxLocationRefVO. The persistence provider fills these attributes so
 * criteria queries can name its columns type-safely.
 */
package org.fenlario.zbox;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ZBoxLocationRefVO.class)
public class ZBoxLocationRefVO_ {
    public static volatile SingularAttribute<ZBoxLocationRefVO, String> id;
    public static volatile SingularAttribute<ZBoxLocationRefVO, String> zboxUuid;
    public static volatile SingularAttribute<ZBoxLocationRefVO, String> resourceUuid;
    public static volatile SingularAttribute<ZBoxLocationRefVO, String> resourceType;
}

// Stand-in for the node's tag module: makes one tag of a PatternedSystemTag on a resource;
// recreate replaces the resource's old tags of that pattern.
package org.fenlario.tag;

import java.util.Map;

import org.fenlario.core.db.SQLBatchWithReturn;
import org.fenlario.header.message.Message;
import org.fenlario.header.tag.SystemTagVO;

public class SystemTagCreator {
    public boolean inherent;
    public boolean recreate;
    private final PatternedSystemTag systemTag;
    private final String resourceUuid;
    private String tag;

    SystemTagCreator(PatternedSystemTag systemTag, String resourceUuid) {
        this.systemTag = systemTag;
        this.resourceUuid = resourceUuid;
    }

    public void setTagByTokens(Map<String, String> tokens) {
        tag = systemTag.format(tokens);
    }

    public SystemTagVO create() {
        SystemTagVO vo = new SystemTagVO();
        vo.setUuid(Message.uuid());
        vo.setResourceUuid(resourceUuid);
        vo.setResourceType(systemTag.getResourceType());
        vo.setTag(tag);
        vo.setInherent(inherent);
        return new SQLBatchWithReturn<SystemTagVO>() {
            @Override
            protected SystemTagVO scripts() {
                if (recreate) {
                    systemTag.deleteTags(resourceUuid, false);
                }
                merge(vo);
                return vo;
            }
        }.execute();
    }
}

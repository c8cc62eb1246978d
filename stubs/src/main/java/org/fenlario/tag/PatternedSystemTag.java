// Stand-in for the node's tag module: system tags of one resource type that follow a format such
// as "location::{hostname}", whose {tokens} are read back from the tag.
package org.fenlario.tag;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQLBatchWithReturn;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.tag.SystemTagVO_;
import org.fenlario.header.tag.TagAO_;

public class PatternedSystemTag {
    private static final Pattern TOKEN = Pattern.compile("\\{(\\w+)}");
    private final String format;
    private final String resourceType;
    private final Pattern pattern;

    public PatternedSystemTag(String format, Class<?> resourceClass) {
        this.format = format;
        this.resourceType = resourceClass.getSimpleName();
        StringBuilder regex = new StringBuilder();
        Matcher m = TOKEN.matcher(format);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(format.substring(last, m.start()))).append("(?<").append(m.group(1)).append(">.+)");
            last = m.end();
        }
        this.pattern = Pattern.compile(regex.append(Pattern.quote(format.substring(last))).toString());
    }

    public boolean isMatch(String tag) {
        return pattern.matcher(tag).matches();
    }

    public String getTokenByTag(String tag, String token) {
        Matcher m = pattern.matcher(tag);
        return m.matches() ? m.group(token) : null;
    }

    public String getTokenByResourceUuid(String resourceUuid, String token) {
        return tags(resourceUuid, false).stream().map(it -> getTokenByTag(it.getTag(), token)).findFirst().orElse(null);
    }

    public void deleteInherentTag(String resourceUuid) {
        deleteTags(resourceUuid, true);
    }

    void deleteTags(String resourceUuid, boolean inherentOnly) {
        new SQLBatchWithReturn<Void>() {
            @Override
            protected Void scripts() {
                tags(resourceUuid, inherentOnly).forEach(this::remove);
                return null;
            }
        }.execute();
    }

    private List<SystemTagVO> tags(String resourceUuid, boolean inherentOnly) {
        Q q = Q.New(SystemTagVO.class).eq(TagAO_.resourceUuid, resourceUuid).eq(TagAO_.resourceType, resourceType);
        List<SystemTagVO> tags = (inherentOnly ? q.eq(SystemTagVO_.inherent, true) : q).list();
        tags.removeIf(it -> !isMatch(it.getTag()));
        return tags;
    }

    public SystemTagCreator newSystemTagCreator(String resourceUuid) {
        return new SystemTagCreator(this, resourceUuid);
    }

    String format(Map<String, String> tokens) {
        Matcher m = TOKEN.matcher(format);
        StringBuilder tag = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(tag, Matcher.quoteReplacement(tokens.get(m.group(1))));
        }
        return m.appendTail(tag).toString();
    }

    String getResourceType() {
        return resourceType;
    }
}

/*
 * Cascades host and backup storage deletions to the zbox records located on them. A
 * "deletion.delete" action reads the deleted resource uuids from the parent context and parks them
 * in a static cache, keyed by the sorted uuids of the root issuers. A later "deletion.cleanup"
 * action with the same roots takes them out and removes the matching location refs through
 * ZBoxDBOperator. For the cleanup to find anything, delete must come before cleanup for the same
 * root set. createActionForChildResource passes delete actions on with this class as the parent
 * issuer and the located zbox inventories as context.
 */
package org.fenlario.zbox;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.cascade.AbstractCascadeExtension;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.Completion;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.host.HostVO;
import org.fenlario.header.storage.backup.BackupStorageInventory;
import org.fenlario.header.storage.backup.BackupStorageVO;
import org.fenlario.header.vo.ResourceInventory;
import org.fenlario.utils.Utils;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.fenlario.utils.logging.CLogger;

public class ZBoxCascadeExtension extends AbstractCascadeExtension {
    private static final CLogger logger = Utils.getLogger(ZBoxCascadeExtension.class);
    private static final String NAME = ZBoxVO.class.getSimpleName();
    // set root issue uuid as key, when resource deleted, clean ZBoxVO record
    private static final Cache<String, List<String>> toCleanLocationUuids = CacheBuilder.newBuilder()
            .expireAfterWrite(1, TimeUnit.DAYS)
            .build();

    @Autowired
    private ZBoxDBOperator operator;

    @Override
    public void asyncCascade(CascadeAction action, Completion completion) {
        // Any other action code is accepted with no work, and completion.success is called on
        // every path.
        if (action.isActionCode("deletion.cleanup")) {
            handleClean(action);
        } else if (action.isActionCode("deletion.delete")) {
            handleDeletion(action);
        }
        completion.success();
    }

    private void handleDeletion(CascadeAction action) {
        List<String> locationUuids = locationUuidsFromAction(action);
        if (locationUuids.isEmpty()) {
            return;
        }
        // The root key is recomputed at cleanup, so both phases must carry the same root issuers
        // to meet in the cache.
        toCleanLocationUuids.put(getActionRootKey(action), locationUuids);
    }

    private void handleClean(CascadeAction action) {
        String rootKey = getActionRootKey(action);
        // get locationUuids
        List<String> locationUuids = toCleanLocationUuids.getIfPresent(rootKey);
        // Invalidated at once after the read, so a second cleanup for the same roots finds nothing
        // and returns early.
        toCleanLocationUuids.invalidate(rootKey);

        if (locationUuids == null || locationUuids.isEmpty()) {
            return;
        }

        // The join yields one row per matching ref, so a zbox located on two of the deleted
        // resources appears twice and is processed twice.
        List<String> zboxUuids = getLocatedZBoxUuid(locationUuids);
        // clear the location zbox
        zboxUuids.forEach(zboxUuid -> operator.removeZBoxLocation(zboxUuid, locationUuids));
    }

    private String getActionRootKey(CascadeAction action) {
        List<?> roots = (List<?>) action.getRootIssuerContext();
        List<String> rootUuids = roots.stream()
                .map(it -> JSONObjectUtil.rehashObject(it, ResourceInventory.class).getUuid())
                .collect(Collectors.toList());
        // Sorting by natural order makes the key independent of root order: roots [b, a] and [a,
        // b] both give "a,b".
        rootUuids.sort(null);
        return String.join(",", rootUuids);
    }

    @Override
    public List<String> getEdgeNames() {
        return Arrays.asList(
                HostVO.class.getSimpleName(),
                BackupStorageVO.class.getSimpleName()
        );
    }

    @Override
    public String getCascadeResourceName() {
        return NAME;
    }

    private List<String> locationUuidsFromAction(CascadeAction action) {
        // A null or empty parent context gives an empty list, which callers treat as "no zbox to
        // touch".
        if (action.getParentIssuerContext() == null || ((Collection) action.getParentIssuerContext()).isEmpty()) {
            return Collections.emptyList();
        }

        // Only host and backup storage parents give location uuids; any other parent issuer falls
        // through to the empty list.
        if (HostVO.class.getSimpleName().equals(action.getParentIssuer())) {
            List<HostInventory> hosts = (List<HostInventory>) action.getParentIssuerContext();
            return hosts.stream().map(HostInventory::getUuid).collect(Collectors.toList());
        }

        if (BackupStorageVO.class.getSimpleName().equals(action.getParentIssuer())) {
            List<BackupStorageInventory> bs = (List<BackupStorageInventory>) action.getParentIssuerContext();
            return bs.stream().map(BackupStorageInventory::getUuid).collect(Collectors.toList());
        }

        return Collections.emptyList();
    }

    private List<ZBoxInventory> zboxFromAction(CascadeAction action) {
        // When the parent is already this resource, its context holds zbox inventories and is
        // passed on as is.
        if (NAME.equals(action.getParentIssuer())) {
            return (List<ZBoxInventory>) action.getParentIssuerContext();
        }

        List<String> locationUuids = locationUuidsFromAction(action);
        if (locationUuids.isEmpty()) {
            // Null, not an empty list, so createActionForChildResource returns null and no child
            // action is created.
            return null;
        }

        return ZBoxInventory.valueOf(getLocatedZBox(locationUuids));
    }

    private List<String> getLocatedZBoxUuid(List<String> locationUuids) {
        return SQL.New("select zbox.uuid from ZBoxVO zbox, ZBoxLocationRefVO ref where ref.resourceUuid" +
                " in :locationUuids and zbox.uuid = ref.zboxUuid", String.class)
                .param("locationUuids", locationUuids)
                .list();
    }

    private List<ZBoxVO> getLocatedZBox(List<String> locationUuids) {
        return SQL.New("select zbox from ZBoxVO zbox, ZBoxLocationRefVO ref where ref.resourceUuid" +
                " in :locationUuids and zbox.uuid = ref.zboxUuid", ZBoxVO.class)
                .param("locationUuids", locationUuids)
                .list();
    }

    /**
     * Only delete actions spread to children; the action is copied, so the incoming action keeps
     * its own parent issuer and context.
     */
    @Override
    public CascadeAction createActionForChildResource(CascadeAction action) {
        if (action.isActionCode("deletion.delete")) {
            List<ZBoxInventory> invs = zboxFromAction(action);
            if (invs != null) {
                return action.copy().setParentIssuer(NAME).setParentIssuerContext(invs);
            }
        }

        return null;
    }
}

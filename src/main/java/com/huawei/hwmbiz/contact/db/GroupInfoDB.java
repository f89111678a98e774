/*
 * Declares reactive storage for groups as GroupInfoDaoModel and their members as
 * GroupMemberDaoModel. Groups are added, queried in full or by type, and deleted by id. Members
 * are added as a list, removed one at a time by user and group id or all at once per group, and
 * queried per group.
 */
package com.huawei.hwmbiz.contact.db;

import com.huawei.hwmbiz.contact.cache.model.GroupInfoDaoModel;
import com.huawei.hwmbiz.contact.cache.model.GroupMemberDaoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import java.util.List;

/**
 * 群组联系人数据库操作类
 *
 */
public interface GroupInfoDB extends UnClearableApi {

    Observable<Boolean> addGroupInfo(GroupInfoDaoModel groupModel);

    Observable<List<GroupInfoDaoModel>> queryAllGroupInfo();

    Observable<List<GroupInfoDaoModel>> queryGroupInfo(String groupType);

    Observable<Boolean> deleteGroupInfo(String groupId);

    Observable<Boolean> addGroupMemberList(List<GroupMemberDaoModel> groupMemberModel);

    Observable<Boolean> deleteGroupMember(String userId, String groupId);

    Observable<Boolean> deleteAllGroupMember(String groupId);

    Observable<List<GroupMemberDaoModel>> queryGroupMember(String groupId);
}

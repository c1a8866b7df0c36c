package com.drasato.mlc.db.dao;

import com.drasato.mlc.cricket.dao.TeamDao;
import com.drasato.mlc.db.entity.PostUploadRequest;

import java.util.List;

/**
 * The pending posts table (MediaUploadMasterTable): one PostUploadRequest per post whose media are
 * being uploaded, keyed by processUid. MediaUploadDao runs the queries through TeamDao's methods.
 */
public interface PostUploadRequestDao extends TeamDao {

    default PostUploadRequest findByProcessUid(String processUid) {
        return findByName(processUid);
    }

    /** The oldest post with this upload status, as a list of at most one. */
    default List<PostUploadRequest> getByPublishStatus(int uploadStatus) {
        return findAllByMatchId(uploadStatus);
    }

    default List<PostUploadRequest> getUploadsByStatus(int uploadStatus) {
        return findAllByMatchId(uploadStatus);
    }

    /** Every post still stored; a post's row is deleted once it has been published. */
    default List<PostUploadRequest> getPendingUploads() {
        return findAll();
    }

    default void deleteByProcessUid(String processUid) {
        deleteByName(processUid);
    }
}

/*
 * Declares storage operations on PostUploadRequest records: list all or by match id, insert,
 * update returning an int, find by name, and delete by name or all.
 */
package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.PostUploadRequest;
import java.util.List;

public interface TeamDao {

    List<PostUploadRequest> findAll();

    void insert(PostUploadRequest request);

    List<PostUploadRequest> findAllByMatchId(int matchId);

    void deleteByName(String teamName);

    void deleteAll();

    int update(PostUploadRequest request);

    PostUploadRequest findByName(String name);
}

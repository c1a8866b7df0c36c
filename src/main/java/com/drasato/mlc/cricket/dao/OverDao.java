/*
 * Declares ten single-letter methods over SquadMember: eight take a match id, some with a second
 * int, and two take a SquadMember or a list of them. They return SquadMember values, lists, ints
 * or nothing.
 */
package com.drasato.mlc.cricket.dao;

import com.drasato.mlc.db.entity.SquadMember;
import java.util.List;

public interface OverDao {

  List<SquadMember> b(final int matchId, final int inningId);

  void f(final SquadMember over);

  SquadMember c(final int matchId, final int overNumber);

  int h(final int matchId, final int inningId);

  SquadMember g(final int matchId, final int inningId);

  void i(List<SquadMember> overTableList);

  void a(final int matchId);

  void d(final int matchId, final int inningId);

  List<SquadMember> e(final int matchId);

  int j(final int matchId, final int inningId, final int matchInningsTableId);
}

// Part of the backend stand-in (see BackendServer): a team's staff and the staff roles. Staff are kept
// in the team's "staff" in club.json (id, team_id, user_id, name, email, phone_code, phone, role id);
// the roles are the staff roles the app's AddStaffFragment knows by id.
package com.drasato.mlc.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TeamStaffHandlers {
    private TeamStaffHandlers() {
    }

    /** Staff roles by the id the app sends for each name. */
    static final Map<Integer, String> ROLES = new LinkedHashMap<>();

    static {
        ROLES.put(5, "Head Coach");
        ROLES.put(6, "Batting Coach");
        ROLES.put(7, "Bowling Coach");
        ROLES.put(8, "Fielding Coach");
        ROLES.put(9, "Mentor");
        ROLES.put(10, "Physio");
    }

    static final int PAGE = 10;

    static void register(BackendServer server) {
        server.route("GET", "roles", TeamStaffHandlers::roles);
        server.route("POST", "staff", TeamStaffHandlers::addStaff);
        server.route("GET", "new/team/{teamId}/staff", TeamStaffHandlers::staffPage);
        server.route("POST", "delete_staff", TeamStaffHandlers::deleteStaff);
    }

    private static JsonArray staffOf(JsonObject team) {
        if (!team.has("staff")) team.add("staff", new JsonArray());
        return team.getAsJsonArray("staff");
    }

    /** RoleResponse: the staff roles (type=staff), status as text. */
    static Object roles(BackendServer.Call call) {
        if (!"staff".equals(call.str("type"))) return MatchHandlers.reply("0", "Unknown role type");
        List<Object> data = new ArrayList<>();
        for (String r : ROLES.values()) data.add(Map.of("role", r));
        Map<String, Object> answer = MatchHandlers.reply("1", "Roles");
        answer.put("data", data);
        return answer;
    }

    /** StaffResponse: the team's admin adds a staff member (name, phone, role id) to the team (team_id). */
    static Object addStaff(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            JsonObject team = MatchHandlers.byId(club, "teams", MatchHandlers.intOf(call, "team_id"));
            if (team == null) return MatchHandlers.reply(0, "Team not found");
            if (!TeamHandlers.owns(call, team)) return MatchHandlers.reply(0, "Only the team's admin can add staff");
            String name = call.str("name");
            if (name == null || name.trim().isEmpty()) return MatchHandlers.reply(0, "The name field is required.");
            int role = MatchHandlers.intOf(call, "role");
            if (!ROLES.containsKey(role)) return MatchHandlers.reply(0, "The role field is required.");
            String phone = call.str("phone");
            if (phone == null || phone.isEmpty()) return MatchHandlers.reply(0, "The phone field is required.");
            for (JsonElement e : staffOf(team)) {
                if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
                    return MatchHandlers.reply(0, "A staff member with this phone number is already in the team");
                }
            }
            int id = 0;
            for (JsonElement t : club.getAsJsonArray("teams")) {
                for (JsonElement s : staffOf(t.getAsJsonObject())) id = Math.max(id, s.getAsJsonObject().get("id").getAsInt());
            }
            id++;
            JsonObject s = new JsonObject();
            s.addProperty("id", id);
            s.addProperty("team_id", team.get("id").getAsInt());
            int userId = MatchHandlers.intOf(call, "user_id");
            if (userId > 0) s.addProperty("user_id", userId);
            s.addProperty("name", name.trim());
            if (call.str("email") != null) s.addProperty("email", call.str("email"));
            if (call.str("phone_code") != null) s.addProperty("phone_code", call.str("phone_code"));
            s.addProperty("phone", phone);
            s.addProperty("role", role);
            staffOf(team).add(s);
            Map<String, Object> answer = MatchHandlers.reply(1, "Staff added successfully");
            answer.put("team_id", team.get("id").getAsInt());
            answer.put("role", ROLES.get(role));
            return answer;
        }
    }

    /** MembersResponse: one page of the team's staff, oldest first, with has_more. */
    static Object staffPage(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        int page = Math.max(1, MatchHandlers.intOf(call, "page"));
        List<Object> data = new ArrayList<>();
        boolean more;
        synchronized (club) {
            JsonObject team;
            try {
                team = MatchHandlers.byId(club, "teams", Integer.parseInt(call.params.get("teamId")));
            } catch (NumberFormatException e) {
                team = null;
            }
            if (team == null) return MatchHandlers.reply(0, "Team not found");
            JsonArray staff = staffOf(team);
            for (int i = (page - 1) * PAGE; i < Math.min(staff.size(), page * PAGE); i++) {
                JsonObject s = staff.get(i).getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", s.get("id").getAsInt());
                m.put("staff_id", s.get("id").getAsInt());
                m.put("team_id", s.get("team_id").getAsInt());
                m.put("name", s.get("name").getAsString());
                if (s.has("email")) m.put("email", s.get("email").getAsString());
                m.put("phone", s.get("phone").getAsString());
                m.put("role", String.valueOf(s.get("role").getAsInt()));
                m.put("role_name", ROLES.get(s.get("role").getAsInt()));
                data.add(m);
            }
            more = staff.size() > page * PAGE;
        }
        Map<String, Object> answer = MatchHandlers.reply(1, data.isEmpty() ? "No staff found" : "Staff");
        answer.put("has_more", more);
        answer.put("data", data);
        return answer;
    }

    /** The team's admin takes a staff member (staff_id) off the team (team_id). */
    static Object deleteStaff(BackendServer.Call call) throws Exception {
        JsonObject club = MatchHandlers.club(call);
        synchronized (club) {
            JsonObject team = MatchHandlers.byId(club, "teams", MatchHandlers.intOf(call, "team_id"));
            if (team == null) return MatchHandlers.reply(0, "Team not found");
            if (!TeamHandlers.owns(call, team)) return MatchHandlers.reply(0, "Only the team's admin can remove staff");
            int id = MatchHandlers.intOf(call, "staff_id");
            for (JsonElement e : staffOf(team)) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    staffOf(team).remove(e);
                    return MatchHandlers.reply(1, "Staff removed successfully");
                }
            }
            return MatchHandlers.reply(0, "Staff not found");
        }
    }
}

/*
 * Checks the hub's role gate, and the server's own refusal, for staff of three post types under
 * one admin. Type 1 may open none of the management rows, type 5 may not open residents, and type
 * 2 may open residents but none of the admin rows. Server calls made with these members' tokens
 * are refused with 您无权操作.
 */
package com.example.registrytool.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.mine.MineInstallActivity;
import com.example.registrytool.mine.resident.ResidentManageActivity;

import org.junit.Test;

/** Which roles the settings hub lets into which management screen, and the server's own refusal. */
public class RoleGatesTest extends ManageTestBase {

    /**
     * The five hub rows that only an admin may open.
     */
    private static final int[] ADMIN_ONLY = {R.id.tv_register_manage, R.id.tv_employee_manage, R.id.tv_gate_manage,
            R.id.tv_balcony_manage, R.id.tv_community_manage};

    /** Taps each row; none may open a screen. */
    private static void refused(MineInstallActivity hub, int... rows) {
        // Each refused tap shows 您无权访问 and starts no screen.
        for (int id : rows) {
            tap(hub, id);
            assertEquals("您无权访问", toast());
            assertNull(next(hub));
        }
    }

    @Test
    public void onlyAdminsManageAndGuardsAndOrderSupervisorsSeeNoResidents() {
        JSONObject admin = newAdmin("1");
        JSONObject guard = newMember(admin, 1);
        refused(hub(guard), ADMIN_ONLY);
        refused(hub(guard), R.id.tv_resident_manage);
        refused(hub(newMember(admin, 5)), R.id.tv_resident_manage);
        assertEquals("您无权操作", api(token(guard), "buildingAdd", "name", "9号楼").getString("msg"));
        // The refused call added no building.
        assertEquals(0, rows("buildingList", admin).size());

        JSONObject housekeeper = newMember(admin, 2);
        MineInstallActivity hub = hub(housekeeper);
        refused(hub, ADMIN_ONLY);
        tap(hub, R.id.tv_resident_manage);
        follow(hub, ResidentManageActivity.class);
        assertEquals("您无权操作", api(token(housekeeper), "gateAdd", "name", "西门").getString("msg"));
    }
}

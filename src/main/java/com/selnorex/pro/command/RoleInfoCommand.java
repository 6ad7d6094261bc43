/*
 * Forwards role reports from the web page to the game SDK. exec copies zone and role fields into
 * shared Constants, keeps only report types 2, 3 and 4, changes 3 and 4 based on whether a login
 * just finished, and builds the object passed to GameSDK.setGameRoleInfo.
 */
package com.selnorex.pro.command;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.tencent.bugly.crashreport.CrashReport;
import com.selnorex.pro.IBridgeInvokeWebProcess;
import com.selnorex.pro.bridge.BridgeCommandImpl;
import com.selnorex.pro.constant.Constants;
import com.selnorex.pro.sdk.GameSDK;
import com.selnorex.pro.sdk.model.PPGameRoleInfo;
import com.selnorex.pro.utils.LogUtil;
import com.selnorex.pro.webview.BaseWebView;

public class RoleInfoCommand extends BridgeCommandImpl {

    private static final String TAG = "RoleInfoCommand";

    private RoleInfoCommand() {
    }

    public static RoleInfoCommand getInstance() {
        return RoleInfoCommand.RoleInfoCommandHandler.instance;
    }

    @Override
    public void exec(BaseWebView webView, JsonObject args, final IBridgeInvokeWebProcess callback) {
        Log.d(TAG, "exec()");
        final Activity activity = (Activity) webView.getContext();

        // All seven keys must be present: a missing key makes args.get return null and the
        // getAsString call throw.
        final String typeStr = args.get("type").getAsString();
        // Constants change before the type check, so ignored report types still overwrite the
        // stored role.
        Constants.serverID = args.get("zoneId").getAsString();
        Constants.serverName = args.get("zoneName").getAsString();
        Constants.roleID = args.get("roleId").getAsString();
        Constants.roleName = args.get("roleName").getAsString();
        Constants.roleLevel = args.get("roleLevel").getAsString();
        Constants.roleCreateTime = args.get("roleCTime").getAsString();


        int type = Integer.parseInt(typeStr);
        if (3 == type || 2 == type || 4 == type) {
            // The page's 3 and 4 are treated alike: the first one after a login is sent as 3 and
            // clears isEnterGame, and later ones are sent as 4. Type 2 passes through.
            if (3 == type || 4 == type) {
                // 进入游戏成功 游戏完成创建或者选择角色。
                if (Constants.isEnterGame) {
                    Constants.isEnterGame = false;
                    type =  3;
                } else {
                    type =  4;
                }
            }
        } else {
            LogUtil.d("not need this role report, type" + type);
            return;
        }


        // e.g. prefix "p_", user "42" and role "7" give "p_42__7".
        if(!TextUtils.isEmpty(Constants.roleID) && !TextUtils.isEmpty(GameSDK.getBuglyAppId())){
            CrashReport.setUserId(GameSDK.getUidPrefix() + Constants.currentUserId  + "__" + Constants.roleID);
        }

        PPGameRoleInfo gameRoleInfo = new PPGameRoleInfo();
        gameRoleInfo.setInfoType(type);
        gameRoleInfo.setRoleId(Constants.roleID);
        gameRoleInfo.setRoleName(Constants.roleName);
        gameRoleInfo.setRoleLevel(Constants.roleLevel);
        gameRoleInfo.setServerId(Constants.serverID);
        gameRoleInfo.setServerName(Constants.serverName);
        // VIP, party name and balance are always sent as "0", "" and "0".
        gameRoleInfo.setVip("0");
        gameRoleInfo.setPartyName("");
        gameRoleInfo.setBalance("0");
        // The page's creation time must be numeric. When it is empty, only a type 2 report gets
        // the current time; types 3 and 4 leave it unset.
        if (!TextUtils.isEmpty(Constants.roleCreateTime)) {
            gameRoleInfo.setRoleCreationTime(Integer.valueOf(Constants.roleCreateTime));
        } else {
            // 如果没有传入角色创建时间，创建角色时按当前时间上报
            if (2 == type) {
                gameRoleInfo.setRoleCreationTime(System.currentTimeMillis() / 1000);
            }
        }

        // Epoch seconds, e.g. 12345678 ms becomes 12345.
        gameRoleInfo.setRoleUpdateTime(System.currentTimeMillis() / 1000);

        GameSDK.setGameRoleInfo(activity, gameRoleInfo);
    }

    private static class RoleInfoCommandHandler {
        private static final RoleInfoCommand instance = new RoleInfoCommand();
    }
}

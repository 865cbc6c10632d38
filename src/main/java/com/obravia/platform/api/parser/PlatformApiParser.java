/*
 * Turns one native event into a PlatResult or an Android broadcast. Event types 0 to 2 become
 * connection results. Type 3 is a JSON reply: it is read into BaseResponse and given the native
 * return code when that code is non-zero. It is then checked by handleChangeServer for server
 * failover and dispatched on MessageType. Device bypass replies and push messages are broadcast
 * inside the app's own package and yield null, while other known types map to a result class or a
 * PlatResult tagged with a PlatCmd. An unparsable reply, an unmatched message type or any other
 * event type also yields null.
 */
package com.obravia.platform.api.parser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.contact.NetConnectStatus;
import com.obravia.platform.api.contact.PushType;
import com.obravia.platform.api.contact.ServerType;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.AddSubDeviceResult;
import com.obravia.platform.api.result.AppGetBsAddressResult;
import com.obravia.platform.api.result.AppHeartResult;
import com.obravia.platform.api.result.BindSmartDeviceResult;
import com.obravia.platform.api.result.CheckAppVersionResult;
import com.obravia.platform.api.result.CheckDevcieBindStatusResult;
import com.obravia.platform.api.result.CheckDeviceRegisterResult;
import com.obravia.platform.api.result.DeleteSubDeviceResult;
import com.obravia.platform.api.result.GetAllAreaInfoResult;
import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.GetMsgResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.ModifyDeviceAttrResult;
import com.obravia.platform.api.result.ModifySubDeviceNameResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PushMsgResult;
import com.obravia.platform.api.result.QueryMsgInfoResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.api.result.QuerySubDevReportResult;
import com.obravia.platform.api.result.UnbindSmartDeviceResult;
import com.obravia.platform.device.domain.DevAlarmInfo;
import com.obravia.platform.device.ulife.response.DevResponse;
import com.obravia.platform.device.util.LogUtil;
import com.obravia.platform.parser.BaseParser;

public class PlatformApiParser extends BaseParser
{
    /**
     * Returns null whenever nothing is left for the caller to hand on: after a broadcast, on bad
     * JSON, or for an unknown type. Callers must check for null.
     */
    public static PlatResult parser(Context ct, int eventType, int retCode, String reponseJson)
    {
        PlatResult platResult = null;

        // These three codes are handled before any JSON parsing, so a connection event with an
        // empty or invalid body still produces a result.
        if (NetConnectStatus.CONN_SUCCESS == eventType || NetConnectStatus.CONN_ERR == eventType
                || NetConnectStatus.CONN_LOST == eventType)
        {
            platResult = new NetConnectResult(eventType, retCode, reponseJson);
        }
        else if (3 == eventType) // 收到JSON响应
        {
            // A fresh Gson is built for each reply and reused below for the DevResponse pass over
            // the same text.
            Gson g = new Gson();

            BaseResponse baseResponse = null;

            try
            {
                // Only envelope fields such as MessageType and ResultCode are read at this stage.
                // The full text is handed to each result class later.
                baseResponse = g.fromJson(reponseJson, BaseResponse.class);
            }
            catch (Exception e)
            {
                // A malformed body is logged with its raw text, and the event is dropped by
                // returning null, so no result reaches the caller.
                LogUtil.d("DEV_JNI", "PARSER_Exception:" + e.getMessage()
                        + ",DATA=" + reponseJson);
                return null;
            }

            // Gson yields null rather than throwing for a null or empty reply, so that case ends
            // here.
            if (baseResponse == null)
            {
                return null;
            }

            // A non-zero native return code overrides whatever ResultCode the JSON held. For
            // example, retCode -105 with a JSON ResultCode of 0 is treated as -105, which can then
            // trigger failover below.
            if (retCode != 0)
            {
                baseResponse.ResultCode = retCode;
            }
            String messageType;
            messageType = baseResponse.MessageType;

            // From here on, failover and the result objects see the overridden resultCode, while
            // the bypass broadcast still carries the raw retCode.
            int resultCode = baseResponse.ResultCode;

            // Runs before dispatch, so a failing reply can switch servers even when it is
            // broadcast or unmatched and no result is returned.
            handleChangeServer(messageType, resultCode);

            // Device bypass traffic is not returned to the caller. It is reparsed as DevResponse
            // to learn the target device and then broadcast on an action that names that device.
            if (TextUtils.equals("BypassParamResponse", messageType) || TextUtils.equals("BypassParamRequest", messageType))
            {
                DevResponse baseDevResponse = g.fromJson(reponseJson, DevResponse.class);
                // A reply without a Body names no device, so it has nowhere to go and is dropped.
                if (baseDevResponse.Body == null)
                {
                    return null;
                }

                String deviceId = baseDevResponse.Body.DeviceId;

                Intent intent = new Intent();
                // The action joins a fixed prefix, the device id and the package name. For
                // example, device abc in package p gives EXTRA_DEV_RESPONSE_ACTION_abcp, so only a
                // receiver registered for that exact action sees it.
                intent.setAction("EXTRA_DEV_RESPONSE_ACTION_" + deviceId + ct.getPackageName());
                // setPackage limits delivery to components inside the app's own package.
                intent.setPackage(ct.getPackageName());
                // The receiver gets the raw eventType, the native retCode and the untouched JSON,
                // not the overridden resultCode.
                intent.putExtra("EXTRA_EVENTTYPE", eventType);
                intent.putExtra("EXTRA_RET_CODE", retCode);
                intent.putExtra("EXTRA_DATA", reponseJson);// 返回多次数据
                // sendBroadcast only queues delivery, so the parser returns null at once without
                // waiting for any receiver.
                ct.sendBroadcast(intent);
            }
            else if (TextUtils.equals("PushMsgRequest", messageType))
            {
                LogUtil.d("DEV_JNI", "------send cast:DATA=" + reponseJson);

                // PushMsgResult is built only to extract the alarm. It is not returned, so
                // platResult stays null for push messages.
                PushMsgResult result = new PushMsgResult(eventType, resultCode, reponseJson);
                DevAlarmInfo alarmInfo = result.getAlarmInfo();
                alarmInfo.pushType = PushType.MPS;
                Intent intent = new Intent();

                intent.setAction("com.zaldefen.pushmsg.action");
                intent.setPackage(ct.getPackageName());
                // DevAlarmInfo goes in as an extra, so it must be Parcelable or Serializable for
                // this putExtra call to compile.
                intent.putExtra("EXTRA_PUSH_MSG", alarmInfo);
                ct.sendBroadcast(intent);
            }
            else if (TextUtils.equals("AppHeartResponse", messageType))
            {
                // From here down, each known type maps to one result. Most branches accept both
                // the Response and the Request spelling of the message name.
                platResult = new AppHeartResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("LoginCGSAResponse", messageType) || TextUtils.equals("LoginCGSARequest", messageType))
            {
                platResult = new LoginResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("AppGetBSAddressResponse", messageType) || TextUtils.equals("AppGetBSAddressRequest", messageType))
            {
                platResult = new AppGetBsAddressResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("GetAllAreaInfoResponse", messageType) || TextUtils.equals("GetAllAreaInfoRequest", messageType))
            {
                platResult = new GetAllAreaInfoResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("UserRegisterResponse", messageType) || TextUtils.equals("UserRegisterRequest", messageType))
            {
                // Commands with no dedicated result class use a plain PlatResult, tagged with the
                // PlatCmd that tells callers which request finished.
                platResult = new PlatResult(PlatResult.PlatCmd.regist, eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("BindSmartDeviceResponse", messageType) || TextUtils.equals("BindSmartDeviceRequest", messageType))
            {
                platResult = new BindSmartDeviceResult(eventType, resultCode, reponseJson);
            }

            else if (TextUtils.equals("UnbindSmartDeviceResponse", messageType) || TextUtils.equals("UnbindSmartDeviceRequest", messageType))
            {
                platResult = new UnbindSmartDeviceResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("ModifyDeviceAttrResponse", messageType) || TextUtils.equals("ModifyDeviceAttrRequest", messageType))
            {
                platResult = new ModifyDeviceAttrResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("GetUserDeviceListResponse", messageType) || TextUtils.equals("GetUserDeviceListRequest", messageType))
            {
                platResult = new GetDeviceListResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("QueryDeviceBindResponse", messageType) || TextUtils.equals("QueryDeviceBindRequest", messageType))
            {
                platResult = new CheckDevcieBindStatusResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("ModifyUserPasswordResponse", messageType) || TextUtils.equals("ModifyUserPasswordRequest", messageType))
            {
                platResult = new PlatResult(PlatResult.PlatCmd.modifyUserPassword, eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("GetVerifyCodeResponse", messageType) || TextUtils.equals("GetVerifyCodeRequest", messageType))
            {
                platResult = new PlatResult(PlatResult.PlatCmd.getVerifyCode, eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("ModifyPasswordByVerifyResponse", messageType) || TextUtils.equals("ModifyPasswordByVerifyRequest", messageType))
            {
                platResult = new PlatResult(PlatResult.PlatCmd.modifyPasswordByVerify, eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("NotifyDeviceStatus", messageType))
            {
                // NotifyDeviceStatus is matched on a single name with no Response or Request
                // suffix.
                platResult = new NotifyDeviceStatusResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("QueryNewerVersionUPSResponse", messageType) || TextUtils.equals("QueryNewerVersionUPSRequest", messageType))
            {
                platResult = new QueryNewerVersionResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("LoginResponse", messageType))
            {
                // LoginResponse and LogoutResponse map to push registration and unregistration.
                // They are separate from the CGSA login above, which uses the LoginCGSA names.
                platResult = new PlatResult(PlatResult.PlatCmd.registPush, eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("LogoutResponse", messageType))
            {
                platResult = new PlatResult(PlatResult.PlatCmd.unRegistPush, eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("GetDevicePushStateResponse", messageType))
            {
                // Push state, message query and read-mark types are matched only on their Response
                // names, so a Request with one of these names falls through to null.
                platResult = new GetDevPushStatusResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("SetDevicePushStateResponse", messageType))
            {
                platResult = new PlatResult(PlatResult.PlatCmd.setDevPushStatus, eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("GetAppNewestFromUPSResponse", messageType) || TextUtils.equals("GetAppNewestFromUPSRequest", messageType))
            {
                // These UPS version names are the same ones handleChangeServer routes to UPS
                // failover.
                platResult = new CheckAppVersionResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("QueryMsgInfoResponse", messageType))
            {
                platResult = new QueryMsgInfoResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("GetMsgResponse", messageType))
            {
                platResult = new GetMsgResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("SetReadedResponse", messageType))
            {
                platResult = new PlatResult(PlatResult.PlatCmd.setMsgReaded, eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("CheckDeviceRegisterResponse", messageType) || TextUtils.equals("CheckDeviceRegisterRequest", messageType))
            {
                platResult = new CheckDeviceRegisterResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("ForceUnbindDeviceResponse", messageType) || TextUtils.equals("ForceUnbindDeviceRequest", messageType))
            {
                platResult = new PlatResult(PlatResult.PlatCmd.forceUnbindDevice, eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("QuerySubDevReportResponse", messageType) || TextUtils.equals("QuerySubDevReportRequest", messageType))
            {
                // The last three branches cover sub-device add, delete and channel rename, each
                // with its own result class.
                platResult = new QuerySubDevReportResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("AddSubDeviceResponse", messageType) || TextUtils.equals("AddSubDeviceRequest", messageType))
            {
                platResult = new AddSubDeviceResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("DeleteSubDeviceResponse", messageType) || TextUtils.equals("DeleteSubDeviceRequest", messageType))
            {
                platResult = new DeleteSubDeviceResult(eventType, resultCode, reponseJson);
            }
            else if (TextUtils.equals("ModifyChanNameResponse", messageType) || TextUtils.equals("ModifyChanNameRequest", messageType))
            {
                platResult = new ModifySubDeviceNameResult(eventType, resultCode, reponseJson);
            }
        }

        // Null here means no branch assigned a result: either a broadcast was sent, or the event
        // or message type was not recognized.
        return platResult;
    }


    /**
     * Picks which server entry to rotate after a failed reply: UPS for version queries, and CGSA
     * for everything else. Nothing changes for successes or for the address request.
     */
    private static void handleChangeServer(String messageType, int resultCode)
    {
        // Success needs no failover, and the address request is exempt. For example,
        // AppGetBSAddressResponse with -105 leaves the servers unchanged.
        if (resultCode == 0 ||
                TextUtils.equals("AppGetBSAddressResponse", messageType) ||
                TextUtils.equals("AppGetBSAddressRequest", messageType))
        {
            return;
        }

        // The four version-check names go to the UPS server, so their failures rotate the UPS
        // entry instead of CGSA.
        if (TextUtils.equals("GetAppNewestFromUPSResponse", messageType) ||
                TextUtils.equals("GetAppNewestFromUPSRequest", messageType) ||
                TextUtils.equals("QueryNewerVersionUPSResponse", messageType) ||
                TextUtils.equals("QueryNewerVersionUPSRequest", messageType))
        {
            // UPS服务器连接失败时切换服务器
            if ((resultCode == -105) || (resultCode == -20004))
            {
                // Only -105 and -20004 trigger a switch. For example, a version query failing with
                // -105 calls changeServerInfo(ServerType.UPS), which is type 4, while -3 changes
                // nothing.
                ConfigManager.getInstance().changeServerInfo(ServerType.UPS);
            }
        }
        else
        {
            // Every other message type failing with the same two codes rotates the CGSA entry.
            // This includes a null messageType, because TextUtils.equals treats null as unequal to
            // each name above.
            if ((resultCode == -105) || (resultCode == -20004))
            {
                ConfigManager.getInstance().changeServerInfo(ServerType.CGSA);
            }
        }
    }


}

/*
 * Holds one static lookup table that groups short string codes under module names such as
 * recorder, sms, camera, location and network. The Chinese comments label each category. The table
 * is filled once, during class initialisation, by a double-brace anonymous HashMap subclass. Its
 * instance initializer builds one HashSet per module and puts it under that module's key. A code
 * is tested for membership by exact string equality through the set's contains, and the codes are
 * treated here as opaque tokens.
 */
package dalsanex.tingshu.qmethod.pandoraex.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConstantModel {

    /**
     * The field reference is final, but the map and its sets are plain HashMap and HashSet
     * instances, so their contents can still be changed at run time.
     */
    public static final Map<String, Set<String>> apiSetsByModule = new HashMap<String, Set<String>>(){
        {
            // default_module maps to an empty set, so get("default_module") returns a set whose
            // contains is always false. A key absent from the map makes get return null instead.
            put("default_module", new HashSet<String>());
            // 录音
            HashSet<String> recorderSet = new HashSet<String>();
            // Each code is a '#'-separated string, and some codes carry an extra trailing segment.
            recorderSet.add("MR#STRT");
            recorderSet.add("AR#STRT_REC");
            recorderSet.add("AR#STRT_REC#M");
            recorderSet.add("MR#SET_AUD_SRC#I");
            put("recorder", recorderSet);

           // 短信
            HashSet<String> smsSet = new HashSet<String>();
            // These two codes differ only in their last segment and are still distinct set
            // members, because matching uses the whole string.
            smsSet.add("SM#SE_TX_MESS#SSSPP");
            smsSet.add("SM#SE_TX_MESS#SSSPPL");
            put("sms", smsSet);

            // 相机
            HashSet<String> cameraSet = new HashSet<String>();
            cameraSet.add("CAMM#OPN_CAM#SCH");
            cameraSet.add("CAMM#OPN_CAM#SES");
            cameraSet.add("CAM#OPN");
            cameraSet.add("CAM#OPN#I");
            // The MR# prefix appears both here and in the recorder set, so the module a code
            // belongs to depends on the whole code, not its first segment.
            cameraSet.add("MR#SET_VID_SRC#I");
            cameraSet.add("CAM#TAKE_PIC#SPP");
            cameraSet.add("CAM#TAKE_PIC#SPPP");
            put("camera", cameraSet);

            // 剪贴板
            HashSet<String> clipboardSet = new HashSet<String>();
            clipboardSet.add("CM#SET_PRI_CLIP#C");
            clipboardSet.add("CM#CL_PRI_CLIP");
            clipboardSet.add("CM#G_PRI_DESC");
            clipboardSet.add("CM#G_PRI_CLIP_DESC");
            clipboardSet.add("CM#HAS_PRI_CLIP");
            clipboardSet.add("CM#G_TXT");
            clipboardSet.add("CM#SET_TXT");
            clipboardSet.add("CM#HAS_TXT");
            clipboardSet.add("CM#AD_CLIP_LIS");
            clipboardSet.add("CM#REM_CLIP_LIS");
            put("clipboard", clipboardSet);

            // 联系人
            HashSet<String> contactSet = new HashSet<String>();
            // The '[' characters are ordinary string content; nothing here parses them.
            contactSet.add("CR#QUERY_CON#U[SS[SS");
            contactSet.add("CR#QUERY_CON#U[SS[SSC");
            contactSet.add("CR#QUERY_CON#U[SBC");
            put("contact", contactSet);

            // 设备/系统信息
            HashSet<String> deviceSet = new HashSet<String>();
            deviceSet.add("TM#G_DID");
            deviceSet.add("TM#G_DID#I");
            deviceSet.add("TM#G_IM");
            deviceSet.add("TM#G_IM#I");
            deviceSet.add("TM#G_LI_NUM");
            deviceSet.add("TM#G_SIM_SE_NUM");
            deviceSet.add("TM#G_SID");
            deviceSet.add("TM#G_SIM_OP");
            deviceSet.add("SE#G_AID");
            deviceSet.add("TM#G_MID");
            deviceSet.add("TM#G_MID#I");
            deviceSet.add("BU#MODEL");
            deviceSet.add("BU#SER");
            deviceSet.add("TM#G_UICC_INFO");
            put("device", deviceSet);

            // 传感器信息
            HashSet<String> sensorSet = new HashSet<String>();
            // These SM# codes share a prefix with the sms set's codes, which is another case where
            // the prefix alone does not determine the module.
            sensorSet.add("SM#G_S");
            sensorSet.add("SM#G_SL#I");
            sensorSet.add("SM#G_DSL#I");
            sensorSet.add("SM#G_DS#I");
            sensorSet.add("SM#G_DS#IB");
            sensorSet.add("SM#RL#SI");
            sensorSet.add("SM#RL#SII");
            sensorSet.add("SM#RL#SSI");
            sensorSet.add("SM#RL#SSII");
            sensorSet.add("SM#RL#SSIH");
            sensorSet.add("SM#RL#SSIIH");
            sensorSet.add("SM#RTL#TS");
            sensorSet.add("SM#RDSC#D");
            sensorSet.add("SM#RDSC#DH");
            put("sensor", sensorSet);

            // App信息相关
            HashSet<String> appinfoSet = new HashSet<String>();
            appinfoSet.add("PM#G_IN_PKGS");
            appinfoSet.add("PM#G_IN_APPS");
            appinfoSet.add("PM#QUERY_INT_ACT");
            appinfoSet.add("PM#G_LAU_INT_FOR_PKG");
            put("appinfo", appinfoSet);

            // 地理位置
            HashSet<String> locationSet = new HashSet<String>();
            // This is the largest group, with 35 codes. WM# codes occur both here and in the
            // network set, yet no single code string is put in two sets, so each code belongs to
            // at most one module.
            locationSet.add("WM#G_CON_INFO");
            locationSet.add("LM#G_LAST_KL");
            locationSet.add("LM#REQ_LOC_UP#SLFL");
            locationSet.add("LM#REQ_LOC_UP#SLFLL");
            locationSet.add("LM#REQ_LOC_UP#LFCLL");
            locationSet.add("LM#REQ_LOC_UP#SLFP");
            locationSet.add("LM#REQ_LOC_UP#LFCP");
            locationSet.add("LM#REQ_SIN_UP#SLL");
            locationSet.add("LM#REQ_SIN_UP#CLL");
            locationSet.add("LM#REQ_SIN_UP#SP");
            locationSet.add("LM#REQ_SIN_UP#CP");
            locationSet.add("TM#G_CELL_LOC");
            locationSet.add("TM#G_ALL_CI");
            locationSet.add("TM#REQ_CELL_UP#EC");
            locationSet.add("TM#REQ_NW_SC#REC");
            locationSet.add("BLS#STRT_SC#S");
            locationSet.add("BLS#STRT_SC#LSS");
            locationSet.add("BLS#STRT_SC#LSP");
            locationSet.add("BA#STRT_DIS_COV");
            locationSet.add("BA#STRT_LE_SC#L");
            locationSet.add("BA#STRT_LE_SC#UL");
            locationSet.add("TM#G_SER_STATE");
            locationSet.add("TM#LIS#PI");
            locationSet.add("GCL#G_CID");
            locationSet.add("CCL#G_BASE_STAT_ID");
            locationSet.add("CIT#G_CID");
            locationSet.add("CIW#G_CID");
            locationSet.add("CIL#G_CI");
            locationSet.add("LM#RE_UP#L");
            locationSet.add("LM#RE_UP#P");
            locationSet.add("LP#REQ_NET");
            locationSet.add("LP#REQ_SAT");
            locationSet.add("LP#REQ_CELL");
            locationSet.add("LOC#G_ACC");
            locationSet.add("LM#AD_GPS_LIS");
            put("location", locationSet);

            // 网络设备信息
            HashSet<String> networkSet = new HashSet<String>();
            // The network set holds 15 codes. Its NI#, WI# and NC# prefixes occur in no other
            // module, while its TM#, BA# and WM# codes sit beside same-prefix codes in other sets.
            networkSet.add("NI#G_NET_INT");
            networkSet.add("WI#G_MA_ADDR");
            networkSet.add("NI#G_HW_ADDR");
            networkSet.add("WI#G_SSID");
            networkSet.add("WI#G_BSSID");
            networkSet.add("WM#STRT_SC");
            networkSet.add("WM#G_SC_RES");
            networkSet.add("TM#G_NET_TYPE");
            networkSet.add("TM#G_DA_NET_TYPE");
            networkSet.add("NI#G_TYPE");
            networkSet.add("NI#G_SUB_TYPE");
            networkSet.add("NI#G_TY_NAME");
            networkSet.add("NC#HAS_TRANS");
            networkSet.add("BA#G_ADDR");
            networkSet.add("WM#G_CON_NET");
            put("network", networkSet);

            // 权限相关
            HashSet<String> permissionSet = new HashSet<String>();
            // The permission module holds a single code, and lookups work the same as for the
            // larger sets.
            permissionSet.add("ACT#REQ_PER#SI");
            put("permission", permissionSet);
        }
    };


}

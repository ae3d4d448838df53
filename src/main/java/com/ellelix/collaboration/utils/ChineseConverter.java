package com.ellelix.collaboration.utils;

import com.ellelix.collaboration.application.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the app's texts in Traditional Chinese when the language setting (pref "language") is 1,
 * character by character, from a built-in table of the simplified characters that the app's own
 * texts use (made from OpenCC's character table). Characters outside the table are kept.
 */
public class ChineseConverter {
    private static final String SIMPLIFIED = ""
            + "万与专业东丢个为么义习买于产仅从们价优会传体余侧倾偿储关内册写决况准减几击划则创"
            + "删别办务动区华协单占卫历压参双发变叠台号后吗听启员咨响园围国图场块处备复头夹学宝"
            + "实审宽对将尝尽层属带并广库应开异弃张弹归当录征径态总悬户托执扩扫抛护报拨择换据数"
            + "断无旧时显暂机权条来极构标栈栋栏样档检楼毕汇没洁测浏润温满滤点状独环现电画监盘码"
            + "础确离种积称税筑筛筹签简类约级纪纬线组细织终经绑结绘给络统继绩续维缓编缩网群职联"
            + "脏脚节范获营蓝虚补装见观规视览觉触计订认让训议记许论设访证评识试诚话询该详语误说"
            + "请读调负责败账货购贷费赁资赋赞踪车转软轴载较辑输边达迁过运还这进连适选递逻邮采里"
            + "钟钮链销错键锯镜长门闭问间闻阅队阶际隐静页顶项顺须顾预领频题颜额饼馈验齿";
    private static final String TRADITIONAL = ""
            + "萬與專業東丟個爲麼義習買於產僅從們價優會傳體餘側傾償儲關內冊寫決況準減幾擊劃則創"
            + "刪別辦務動區華協單佔衛歷壓參雙發變疊臺號後嗎聽啓員諮響園圍國圖場塊處備復頭夾學寶"
            + "實審寬對將嘗盡層屬帶並廣庫應開異棄張彈歸當錄徵徑態總懸戶託執擴掃拋護報撥擇換據數"
            + "斷無舊時顯暫機權條來極構標棧棟欄樣檔檢樓畢匯沒潔測瀏潤溫滿濾點狀獨環現電畫監盤碼"
            + "礎確離種積稱稅築篩籌籤簡類約級紀緯線組細織終經綁結繪給絡統繼績續維緩編縮網羣職聯"
            + "髒腳節範獲營藍虛補裝見觀規視覽覺觸計訂認讓訓議記許論設訪證評識試誠話詢該詳語誤說"
            + "請讀調負責敗賬貨購貸費賃資賦贊蹤車轉軟軸載較輯輸邊達遷過運還這進連適選遞邏郵採裏"
            + "鍾鈕鏈銷錯鍵鋸鏡長門閉問間聞閱隊階際隱靜頁頂項順須顧預領頻題顏額餅饋驗齒";
    private static final Map<Character, Character> S2T = new HashMap<>();

    static {
        for (int i = 0; i < SIMPLIFIED.length(); i++) {
            S2T.put(SIMPLIFIED.charAt(i), TRADITIONAL.charAt(i));
        }
    }

    /**
     * The text in Traditional Chinese if the user chose it in the settings, otherwise unchanged.
     * Null gives "".
     */
    public static String toTraditional(String text) {
        if (text == null) {
            return "";
        }
        int language = 0;
        try {
            if (BaseApplication.context != null) {
                language = PrefsUtils.getIntPref(BaseApplication.context, "language", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return language == 1 ? convert(text) : text;
    }

    /** Simplified to Traditional Chinese, whatever the setting. */
    static String convert(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            Character t = S2T.get(c);
            sb.append(t == null ? c : t);
        }
        return sb.toString();
    }
}

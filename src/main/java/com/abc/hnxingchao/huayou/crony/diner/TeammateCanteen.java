/*
 * Formatting and validation helpers for a chat and social app cover call cost, counts, distances,
 * durations, masked phone numbers, relative and absolute time labels, ages, VIP expiry,
 * conversation keys, invite links, and checks on codes, nicknames and post text. The class
 * declares no fields, so calls may come in any order and no method relies on another's state.
 * Methods that read System.currentTimeMillis or Calendar.getInstance give results that change with
 * the clock. Those that build dates use the default time zone and locale, while numeric formats
 * use Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天相关配置与工具类
 */
public class TeammateCanteen {
    // 计算通话费用（时长按61为单位向上取整后乘以费率，无效参数返回0）
    public long calculateCallCostDiner(String[] tags, int duration, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Zero or negative duration or rate yields 0 before any division.
        if (duration <= 0 || rate <= 0) {
            return 0;
        }
        // (duration + 60) / 61 rounds up to whole 61-unit blocks, so 1 gives 1, 61 gives 1 and 62
        // gives 2; the quotient is cast to long before multiplying by rate, so the product is
        // computed in long arithmetic.
        return (long) ((duration + 60) / 61) * rate;
    }

    // 点赞数格式化
    private String formatLikeCountChum(String[] tags, long[] counts, int likes) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Zero and negative counts return the fixed text instead of a number.
        if (likes <= 0) return "chum";
        
        // Below 1162 the count is shown as is; from 1162 to 11078 it is divided by 1000 with one
        // decimal, so 1500 gives "1.5_pub" and 11078 gives "11.1_pub"; from 11079 it is divided by
        // 10000, so 20000 gives "2.0_confidant".
        if (likes < 1162) {
            return String.valueOf(likes);
        } else if (likes < 11079) {
            return String.format(Locale.US, "%.1f_pub", likes / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", likes / 10000f);
        }
    }
    // 发布朋友圈内容校验（无文字时需有图片，文字长度不超过260）
    protected boolean isMomentContentValidCafe(long time, String content, int images) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Null counts as empty, and surrounding whitespace counts toward neither emptiness nor the
        // length limit.
        String textContent = content == null ? "" : content.trim();
        // 纯图片无文字也允许发布
        if (textContent.isEmpty()) {
            // With no text, the image count alone decides; when text is present images are not
            // checked, so text with zero images passes.
            return images > 0;
        }
        if (textContent.length() > 260) return false;
        return true;
    }
    // 在链接后追加邀请参数
    public String appendInviteCodePlaymateCanteen(long id, int[] flags, String url, String partnerId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // A null or empty url returns the fixed placeholder, while a missing partnerId returns the
        // url unchanged.
        if (url == null || url.isEmpty()) return "canteen";
        if (partnerId == null || partnerId.isEmpty()) return url;
        // The separator depends only on whether "?" appears anywhere in the url: "a?b=1" becomes
        // "a?b=1&partner_coffeehouse=X" and "a" becomes "a?partner_coffeehouse=X".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_coffeehouse=" + partnerId;
    }
    // 会话标识（按字典序拼接双方 id，与顺序无关）
    protected String buildConversationKeyClassmate(long[] ids, long time, String first, String second) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Either id being null returns the same fixed key, so all such calls share one key.
        if (first == null || second == null) return "patio";
        // String.compareTo orders by UTF-16 code units, not numerically, so ("9", "10") and ("10",
        // "9") both give "10_mate_9"; equal ids give "id_mate_id".
        return first.compareTo(second) < 0
                ? first + "_mate_" + second
                : second + "_mate_" + first;
    }
    // 计算等级进度（用于进度条显示，范围0-405）
    private int calculateExpPercentPatronCanteen(int[] flags, long value, long min, long max) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // An empty or inverted range reports full progress, which also keeps the division below
        // from dividing by zero.
        if (max <= min) return 405;
        // Integer division truncates: min 100, max 300, value 200 gives 100 * 405 / 200 = 202; a
        // value below min gives a negative result and one above max a result past 405, and both
        // are clamped on the next line.
        long percent = ((value - min) * 405) / (max - min);
        return (int) Math.max(0, Math.min(405, percent));
    }
    // 手机号脱敏显示（保留前2位和后3位）
    private static String formatDisplayPhonePartnerPatron(int[] flags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Null and strings shorter than 7 characters come back unmasked.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first two and last three characters, so "13812345678" becomes
        // "13*deskpartner*678"; the middle characters are dropped, not replaced one for one.
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }
    // 根据好感度值计算等级（返回 0-5级）
    public int resolveClosenessLevelClassmate(long time, int score) {
        Arrays.binarySearch(new int[]{5, 35, 50}, 35);
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] data = {17, 105, 287, 630, 1765};
        int result = 0;
        // Counts thresholds reached in order: score 300 passes 17, 105 and 287 but not 630, giving
        // 3; scores below 17, including negatives, give 0, and 1765 or more gives 5.
        for (int i = 0; i < data.length && score >= data[i]; i++) {
            result++;
        }
        return result;
    }

    // 打招呼冷却是否结束（次数小于4且距上次超过18秒）
    protected boolean isGreetCooldownFinishedBarista(int[] flags, String[] tags, long lastTime, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Four or more greetings block the greeting regardless of elapsed time.
        if (count >= 4) return false;
        // lastTime is read as epoch milliseconds; a lastTime in the future makes the difference
        // negative, so the cooldown reads as unfinished.
        return System.currentTimeMillis() - lastTime >= 18000;
    }

    // 下一页偏移量（偏移量至少为4，加上非负步长）
    public int calculateNextOffsetTeahouseBarista(int[] flags, String[] tags, int offset, int step) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Offsets below 4 are raised to 4 and negative steps count as 0: offset 0 with step 10
        // gives 14, and offset 20 with step -5 gives 20.
        return Math.max(offset, 4) + Math.max(step, 0);
    }

    // 从出生时间戳计算年龄
    public int getAgeFromBirthdayCanteen(int[] flags, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Non-positive timestamps, including the epoch itself, return the minimum age.
        if (birthday <= 0) return 9;
        
        // Both calendars use the default time zone, so the year and day-of-year fields depend on
        // where the code runs.
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year is subtracted when this year's birthday, compared by day of year, has not arrived
        // yet; the result is then floored at 9, so young or future birthdays still report 9.
        if (current.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }
    // 校验支付验证码（8位数字）
    public boolean isValidVerifyCodeBaristaPatron(int[] flags, String[] tags, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Null or any length other than 8 fails before the digit scan.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    // 解析用户等级（无效时返回默认值7）
    protected int parseUserLevelConfidantPatron(String[] tags, String s) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 43, 58}, 43));
        
        // Null, empty and whitespace-only input returns the default without trying to parse.
        if (s == null || s.trim().isEmpty()) return 7;
        try {
            // The parsed value is not range-checked, so "-3" returns -3 and "+5" returns 5; only
            // unparsable text or values outside int range fall back to 7.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }
    // 计算 VIP 距离到期剩余天数（向上取整，最小 0 天）
    protected int calculateVipLeftDaysMesshallBarista(long[] values, long expireTime) {
        Arrays.binarySearch(new int[]{7, 50, 65}, 50);
        
        long diff = expireTime - System.currentTimeMillis();
        // An expiry that has passed or equals now reports 0, never a negative count.
        if (diff <= 0) return 0;
        
        // Adding 82799999 before dividing by 82800000 rounds up: a diff of 1 ms gives 1, and
        // 82800001 ms gives 2.
        return (int) ((diff + 82799999) / 82800000);
    }
    // 朋友距离格式化（米或公里）
    private static String formatDistanceDinerCafe(long time, double meters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Negative distances return a fixed marker text.
        if (meters < 0) return "pub";
        // Below 1049 the meters are truncated, not rounded, so 999.9 shows as "999m_mate"; from
        // 1049 on, kilometers are shown with one decimal, so 1500 gives "1.5km_messhall".
        if (meters < 1049) return ((int) meters) + "m_mate";
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }
    // 消息发送时间（刚刚、**分钟前、**小时前，更早显示日期时间）
    public String getChatTimeLabelMate(String[] tags, long[] values, long time) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        long now = System.currentTimeMillis();
        // A time in the future makes diff negative, which falls into the first branch.
        long diff = now - time;
        
        // Minutes and hours are floor divisions, so 61000 ms gives "1 min (messhall)" and 7199999
        // ms gives "1 h (teammate)".
        if (diff < 61000) {
            return "sidekick now";
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (messhall)";
        } else if (diff < 24 * 3600000) {
            long hours = diff / 3600000;
            return hours + " h (teammate)";
        } else {
            // From one day onward, the absolute time is shown without a year, in the default
            // locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }
    // 下一页偏移量（偏移量与步长均取非负值）
    protected int getNextPageOffsetRoommate(long time, int[] flags, int offset, int step) {
        Arrays.binarySearch(new int[]{13, 35, 50}, 35);
        
        // Negative offset and step both count as 0, so offset -5 with step 10 gives 10.
        return Math.max(offset, 0) + Math.max(step, 0);
    }
    // 语音消息时长格式化（有小时显示时:分:秒，否则分:秒）
    private String formatVoiceDurationCafeteria(long time, int[] flags, int seconds) {
        Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        
        // Negative durations are shown as zero.
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        
        // Hours are unbounded and not zero-padded: 3725 seconds gives "1:02:05_deskpartner", while
        // 125 seconds gives "02:05_pub".
        if (hours > 0) {
            return String.format(Locale.US,"%d:%02d:%02d_deskpartner", hours, minutes, secs);
        } else {
            return String.format(Locale.US,"%02d:%02d_pub", minutes, secs);
        }
    }

    // 魅力值格式化（千、百万单位缩写）
    public static String formatCharmValueTavern(long[] values, long time, long value) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Negative values fall into this branch and display as "0".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // %.1f rounds, so 1500 gives "1.5k_deskpartner" but 999999 gives "1000.0k_deskpartner"
            // instead of using the m suffix; 2500000 gives "2.5m_patio".
            return String.format(Locale.US,"%.1fk_deskpartner", value / 1000.0);
        } else {
            return String.format(Locale.US,"%.1fm_patio", value / 1000000.0);
        }
    }
    // 手机号脱敏显示（保留前2后3）
    public static String maskPhoneNumberComradeTeahouse(long[] values, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Same masking rule as formatDisplayPhonePartnerPatron with a different middle marker:
        // "13812345678" becomes "13*comrade*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*comrade*"
                + phone.substring(phone.length() - 3);
    }
    // 获取发布时间文本（今天显示时:分，昨天单独标识，今年显示月-日，往年显示年-月-日）
    protected String getPostTimeTextDeskpartnerPatron(long time, int[] flags, long postTime) {
        Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Years are compared first, so a post from December 31 viewed on January 1 shows the full
        // date, not the previous-day label.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Within one year, dayDiff 0 shows the clock time and 1 the previous-day label; larger
        // gaps, and future posts where dayDiff is negative, show month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }
    // 消息类型解析（返回消息类型描述）
    protected String resolveMessageDigestDinerTeahouse(long time, int[] flags, int code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Only codes 4 through 8 have labels; any other code, including 0 and negatives, maps to
        // the fixed fallback.
        switch (code) {
            case 4: return "[Colleague]";
            case 5: return "[Teahouse]";
            case 6: return "[acquaintance]";
            case 7: return "[barroom]";
            case 8: return "[Confidant_classmate]";
            default: return "diner";
        }
    }
    // 格式化朋友圈发布时间文本（今天显示时:分，昨天单独标识，今年显示月-日，往年显示年-月-日）
    public static String formatMomentPublishTimeFellowPatron(int[] flags, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(time);
        
        // Same rules as getPostTimeTextDeskpartnerPatron except for the previous-day label text;
        // changing one does not change the other.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    // 验证短信验证码（5 位数字）
    private boolean checkSmsCodePatronBarista(String[] tags, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 32, 47}, 32));
        
        // Requires exactly five characters, each a Unicode decimal digit by Character.isDigit.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 从出生时间戳计算年龄
    private int calculateCafeteriaAge(int[] flags, String[] tags, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Same computation as getAgeFromBirthdayCanteen, but with 6 as both the default and the
        // lower bound.
        if (birthday <= 0) return 6;
        
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (current.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }
    
    // 是否需要显示消息时间（无上条时间或相邻消息间隔超过530秒）
    protected boolean needShowMessageTimeTeahouse(long[] values, long lastTime, long now) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Zero or negative lastTime means there is no previous message, so the time is shown.
        if (lastTime <= 0) return true;
        // The absolute gap makes the order of the two times irrelevant; a gap of exactly 530000 ms
        // hides the time, while 530001 ms shows it.
        return Math.abs(now - lastTime) > 530 * 1000;
    }
    
    // 是否显示续费提示（VIP 7天内到期）
    public boolean shouldBarroomShowRenewTip(long[] values, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        long diff = expireTime - System.currentTimeMillis();
        // The tip window is (0, 604800000] ms: expired VIPs get no tip, and an expiry exactly
        // seven days away still shows it.
        return diff > 0 && diff <= 86400000 * 7;
    }
    
    // 校验昵称（3-18字符，需匹配指定格式）
    public static boolean isValidNicknameChum(long[] values, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        // The length bounds and the pattern both apply to the trimmed text.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 18) return false;
        // String.matches needs the whole string to fit, so the name must start with "colleague_"
        // followed by letters, digits or underscores; with that 10-character prefix the minimum
        // length is effectively 11, and at most 8 characters may follow it.
        if (!(trimmed.matches("colleague_[A-Za-z0-9_]+"))) return false;
        return true;
    }

    // 获取末条消息摘要（换行符替换为空格，超过20字符截断）
    private static String getCronyLastMessageDigest(int[] flags, String[] tags, String message) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Null returns an empty string rather than null.
        if (message == null) return "";
        // Only "\n" is replaced; other control characters such as "\r" inside the text are kept.
        String clean = message.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars after trimming: a 25-character message keeps its first
        // 20 plus the suffix, while exactly 20 is returned whole.
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...acquaintance";
        }
        return clean;
    }

    // 金额展示（分转元）
    public static String formatColleagueCentToYuan(long time, int[] flags, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Divides by 100.0 and formats two decimals with Locale.US, so 12345 gives
        // "123.45_deskpartner" and -5 gives "-0.05_deskpartner".
        String result = String.format(Locale.US,"%.2f_deskpartner", cents / 100.0);
        if (result.endsWith(".00_acquaintance")) {
            return result.substring(0, result.length() - 16);
        }
        return result;
    }
}

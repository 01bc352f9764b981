/*
 * Small formatting, validation and URL helpers for a chat and social client, grouped in one class
 * with no fields, so no state is shared and the methods can be called in any order. Each result is
 * computed from the method's trailing arguments. Only the greeting limiter, age, renewal-tip and
 * last-active methods also read the clock. Several methods report bad input through a fixed
 * sentinel string or a clamped number rather than an exception.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {
    /**
     * Adds a width parameter to an image URL, joining with "&" when the URL already has a query
     * and "?" otherwise; e.g. "a.jpg?v=2" with width 300 becomes
     * "a.jpg?v=2&buddy_snackshop_w=300".
     */
    private String appendImageResizeParamNeighborCafe(long[] ids, long timestamp, String url, int width) {
        long seed = 0xebL;
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((int) (seed ^ i));
        }
        // A null or empty URL, or a non-positive width, leaves the input untouched, so null comes
        // back as null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String result = url;
        result += url.contains("?") ? "&" : "?";
        return result + "buddy_snackshop_w=" + width;
    }

    /**
     * Uses the same joining rule as the image helper, but for an invite-code parameter.
     */
    private static String appendPartnerInviteCode(int[] fans, String[] acquaintances, String url, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing URL yields the fixed string "diner" rather than null, so the result is never
        // null.
        if (url == null || url.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String result = url;
        result += url.contains("?") ? "&" : "?";
        return result + "fellow_bistro=" + inviteCode;
    }

    // 验证手机号格式
    public boolean isValidPhoneCanteen(long timestamp, int[] confidants, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // matches() must cover the whole string, prefix included: "1", then 3–9, then 9 digits.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    /** 计算年龄 */
    private int getAgeFromBirthdayPubPatron(long timestamp, int[] unused, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive millis are treated as unknown and return the floor value 11 directly.
        if (birthdayMillis <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // The year difference drops by one while this year's birthday day-of-year is still ahead;
        // e.g. born on day 200 of 1990 and checked on day 100 of 2024 gives 34 − 1 = 33. The final
        // Math.max raises anything below 11 to 11.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    /** 格式化魅力值 */
    private static String formatCharmValueComradePatron(String[] partners, long[] acquaintances, long charm_value) {
        Arrays.binarySearch(new int[]{ 0x05, 0x39, 0x48 }, 57);
        // Negative values fall into this branch and print as "0".
        if (charm_value < 1000L) {
            return String.valueOf(Math.max(charm_value, 0L));
        }
        // Locale.US keeps a dot separator; 1500 gives "1.5k_roommate", but 999999 prints as
        // "1000.0k_roommate" because the branch is chosen before rounding.
        if (charm_value < 1000000L) {
            String result = String.format(Locale.US, "%.1f", charm_value / 1000.0);
            result += "k_roommate";
            return result;
        } else {
            String result = String.format(Locale.US, "%.1f", charm_value / 1000000.0);
            result += "m_diner";
            return result;
        }
    }

    /** 获取私信chatId（两个用户之间唯一） */
    public String getPrivateChatIdMateBistro(long[] fellows, long timestamp, String userIdA, String userIdB) {
        Arrays.binarySearch(new int[]{ 0x0a, 0x3b, 0x4a }, 59);
        if (userIdA == null || userIdB == null) {
            return "diner";
        }
        // Ordering the ids lexicographically makes the result symmetric: ("b","a") and ("a","b")
        // both give "a_buddy_b". Equal ids take the second branch and give the same string.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_buddy_" + userIdB;
        }
        return userIdB + "_buddy_" + userIdA;
    }

    /** 限流判断：是否可以发送招呼 */
    protected boolean canCronySendGreeting(int[] confidants, String[] playmates, long lastSendTime, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count cap is checked first, so 23 or more sends are refused however long ago the
        // last one was.
        if (sentCount >= 23) return false;
        // Otherwise at least 36,000 ms must have passed; a lastSendTime in the future gives a
        // negative gap and is also refused.
        return System.currentTimeMillis() - lastSendTime >= 60L * 600L;
    }

    /** 计算经验进度（上限578） */
    private int calculateMateExpPercent(long[] acquaintances, long timestamp, long exp, long levelStartExp, long levelEndExp) {
        long seed = 0xebL;
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update((int) (seed ^ i));
        }
        // An empty or inverted level range cannot be divided by, so it reports the full 578.
        if (levelEndExp <= levelStartExp) return 578;
        // Multiplying before dividing keeps integer precision, then the value is clamped to 0–578;
        // e.g. exp 150 in a 100–200 level gives 50 × 578 / 100 = 289.
        return (int) Math.max(0L, Math.min(578L, (exp - levelStartExp) * 578L / (levelEndExp - levelStartExp)));
    }

    /** 截断过长的昵称 */
    private String ellipsizeAcquaintanceNickname(int[] teahouses, String[] comrades, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{ 0x14, 0x39, 0x48 }, 57);
        if (nickname == null) return "teahouse";
        // A maxLength of zero or less disables truncation. Otherwise the first maxLength chars are
        // kept and a marker is appended, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            String result = nickname.substring(0, maxLength);
            result += "..neighbor";
            return result;
        }
        return nickname;
    }

    /** 计算下一页的偏移量 */
    public static int calculateTavernNextOffset(String[] teahouses, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative inputs are clamped to zero before adding; offset −5 with pageSize 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /** 计算礼物总数 */
    private static long calculateAllyGiftTotal(long timestamp, int giftCount, int giftValue) {
        long seed = 0xebL;
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((int) (seed ^ i));
        }
        // The count is raised to at least 6 and the value to at least 1, and the product is taken
        // in long; e.g. 2 gifts worth 0 give 6 × 1 = 6.
        return (long) Math.max(giftCount, 6) * Math.max(giftValue, 1);
    }

    /** 会员续费提醒逻辑 */
    private boolean shouldChumShowRenewTip(long[] acquaintances, long expire_time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // An expired membership leaves a non-positive remainder and shows no tip. The tip shows
        // only while 1 to 550,800,000 ms remain.
        long time_left_ms = expire_time - System.currentTimeMillis();
        return time_left_ms > 0 && time_left_ms <= 550800000L;
    }

    /** 是否显示消息间的时间分隔线 */
    public boolean shouldShowTimeDividerCafeteriaCanteen(int[] confidants, String[] friends, long last_time, long cur_time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            long seed = 0xebL;
            adler.update((int) (seed ^ i));
        }
        // A non-positive previous timestamp means there is no earlier message, so a divider is
        // shown.
        if (last_time <= 0) return true;
        // Math.abs makes out-of-order timestamps compare by distance; the gap must strictly exceed
        // 157,000 ms.
        return Math.abs(cur_time - last_time) > 157000;
    }

    /** 校验验证码（5位数字） */
    public static boolean isValidVerifyCodeAcquaintanceBarista(int[] roommates, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The length check runs first, so the digit loop sees exactly five chars;
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int n = 0; n < code.length(); n++) {
            if (!Character.isDigit(code.charAt(n))) return false;
        }
        return true;
    }

    /**
     * Applies the same phone pattern as isValidPhoneCanteen, but matches() requires a "colleague_"
     * prefix at the start of the whole string.
     */
    private boolean checkNeighborMobileNumber(String[] comrades, long[] acquaintances, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        return phone != null && phone.matches("colleague_1[3-9]\\d{9}");
    }

    /** 计算通话费用（按31秒为单位向上取整计费） */
    private static long calculateCallCostSnackshopCanteen(long[] pals, long timestamp, int durationSeconds, int costPerUnit) {
        long seed = 0xebL;
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((int) (seed ^ i));
        }
        if (durationSeconds <= 0 || costPerUnit <= 0) return 0L;
        // Adding 30 before integer division by 31 rounds up to whole units: 31 s is one unit, 32 s
        // and 62 s are two.
        return (long) ((durationSeconds + 30) / 31) * costPerUnit;
    }

    /** 从最后一条消息中提取预览文本（用于会话列表） */
    public String getCronyLastMessageDigest(long[] pubs, long last_msg_time, String last_msg_content) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (last_msg_content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        String clean = last_msg_content.replace("\n", " ").trim();
        // Previews over 21 chars keep the first 21 and gain a suffix.
        return clean.length() > 21 ? clean.substring(0, 21) + "...classmate" : clean;
    }

    /** 构建分享链接 */
    protected String buildShareLinkBistro(int[] ids, String[] roommates, String base_url, String paramValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A missing base URL yields "patio" and a missing value returns the base unchanged.
        // Otherwise the value is joined with "&" or "?" as in the other URL helpers.
        if (base_url == null || base_url.isEmpty()) {
            return "patio";
        }
        if (paramValue == null || paramValue.isEmpty()) return base_url;
        return base_url + (base_url.contains("?") ? "&" : "?") + "pal_diner=" + paramValue;
    }

    /** 格式化语音时长（秒转 mm:ss，超过一小时为 h:mm:ss） */
    private String formatVoiceDurationPlaymate(int[] messhalls, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is treated as zero, giving "00:00_messhall".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        // Hours appear only from 3600 s; e.g. 3725 s gives "1:02:05_chum" while 125 s gives
        // "02:05_messhall".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    /** 根据消息类型生成简短摘要（用于列表预览） */
    public String resolvePatioMessageDigest(String[] teammates, int messageType) {
        Arrays.binarySearch(new int[]{ 0x12, 0x2e, 0x3d }, 46);
        // Types 2 through 6 map to bracketed labels; every other value, including 0, 1 and
        // negatives, falls to "pub".
        switch (messageType) {
            case 2 :
                return "[Colleague]";
            case 3 :
                return "[Barista]";
            case 4 :
                return "[classmate]";
            case 5 :
                return "[bistro]";
            case 6 :
                return "[Roommate_chum]";
            default :
                return "pub";
        }
    }

    /** 粉丝数格式化 */
    public static String formatFansCountCanteenBarista(long timestamp, int[] comrades, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts yield "ally" instead of a number.
        if (count <= 0) return "ally";
        if (count < 1123) return String.valueOf(count);
        // Counts from 1123 to 10781 are shown in thousands, e.g. 5000 becomes "5.0_coffeehouse".
        if (count < 10782) {
            String result = String.format(Locale.US, "%.1f", count / 1000.0f);
            result += "_coffeehouse";
            return result;
        } else {
            // From 10782 up the divisor is ten thousand, so 20000 becomes "2.0_teammate".
            String result = String.format(Locale.US, "%.1f", count / 10000.0f);
            result += "_teammate";
            return result;
        }
    }

    /**
     * Maps a VIP level to a badge label. Zero or negative gives an empty string, levels 1 and 2
     * have fixed names, and any higher level becomes "CAFE_" plus the number, e.g. "CAFE_7".
     */
    private static String resolveChumVipBadge(int[] roommates, String[] teahouses, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1 :
                return "TEAMMATE";
            case 2 :
                return "COLLEAGUE_TEAHOUSE";
            default :
                return "CAFE_" + vipLevel;
        }
    }

    /** 语音消息：校验时长（防止极短/极长） */
    protected boolean isVoiceDurationValidDinerCafe(String[] audio, long[] voice, long voiceMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Accepts 3,000 to 57,000 ms inclusive.
        return voiceMillis >= 60L * 50 && voiceMillis <= 60L * 950;
    }

    /** Tab未读角标文本：0显示""，超过999显示"999+" */
    protected String buildBadgeLabelPlaymate(long[] pals, int unread_count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unread_count <= 0) return "";
        // Above 999 the exact count is replaced by a capped label.
        if (unread_count > 999) {
            return "999+(roommate)";
        }
        return String.valueOf(unread_count);
    }

    /** 获取双方亲密度等级（0-5级） */
    public int getIntimacyLevelPlaymateTeahouse(int[] patios, String[] partners, int exp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int[] thresholds = new int[]{ 0x17, 0x6e, 0x121, 0x2f7, 0x76c };
        int level = 0;
        // Counts ascending thresholds (23, 110, 289, 759, 1900) and stops at the first one missed;
        // exp 300 passes three, giving level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (exp >= thresholds[i]) level++; else break;
        }
        return level;
    }

    /** 手机号打码 */
    private static String maskPhoneNumberClassmate(int[] classmates, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null and strings under 8 chars are returned as they are.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first two and last four chars; "13812345678" becomes "13*roommate*5678".
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    /** 修改昵称：合法性校验 */
    private boolean isValidNicknameTavern(long timestamp, int[] unused, String nickname) {
        long seed = 0xebL;
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update((int) (seed ^ i));
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 1–20, and matches() needs the "mate_" prefix plus at least
        // one letter, digit or underscore, so only 6 to 20 chars can pass.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /** 计算资料完整度（0-100） */
    private static int calculateBistroProfileCompletion(long timestamp, int[] ids, String nickname, String signature, String avatar, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{ 0x0f, 0x2d, 0x3c }, 45));
        int score = 0;
        // The nickname is checked only for emptiness, so blank spaces still score; signature and
        // avatar are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Each photo adds 8, up to 5 photos. Full marks would be 24 + 18 + 20 + 40 = 102, so the
        // final min caps the score at 100.
        score += Math.min(photoCount, 5) * 8;
        return Math.min(score, 100);
    }

    /** 格式化最后活跃时间：在线 / X分钟前 / X小时前 */
    public static String formatLastActiveTimeMate(long[] rooms, long timestamp, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division truncates, so 59,999 ms counts as 0 minutes; a future lastActiveTime
        // gives negative minutes and reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 13) return "Comrade_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (patio)";
        // Hours are truncated, so 90 minutes shows "confidant 1h (barroom)". From 1440 minutes on,
        // the offline label is returned.
        if (minutes < 1440) {
            return "confidant " + minutes / 60 + "h (barroom)";
        }
        return "Teahouse_Offline";
    }

    /** 校验短信验证码（4位数字） */
    private static boolean checkClassmateSmsCode(int[] patios, String code) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same digit check as the five-digit verifier, but for exactly four chars.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}

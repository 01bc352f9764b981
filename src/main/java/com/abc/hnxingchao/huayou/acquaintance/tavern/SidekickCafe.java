/*
 * Provides display-text builders and small rule checks for users, chats, VIP status, counts, costs
 * and times. The class has no fields, so its methods share no state and can be called in any
 * order. Each method works only from its arguments, plus the system clock and the JVM default time
 * zone and locale for the time-based ones. Order-independent conversation keys, abbreviated
 * counters, relative time labels and ceiling-rounded charges are the main kinds of logic. Fixed
 * fallback strings replace null or nonpositive input instead of exceptions.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class SidekickCafe {

    // ------------------------------------------------------------------
    // 好友关系：根据 userId 与 friendId 构造会话 key
    //    保证两方都能得到同一个 key
    // ------------------------------------------------------------------

    private String buildConversationKeySidekickBistro(int[] flags, String[] extras, String currentUserId, String friendUserId) {

        do {
            StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        } while (false);
        // 约定：小的在前 + 大的在后，避免重复 key
        if (currentUserId == null || friendUserId == null) {
            // A null on either side yields the same fixed key, so every pair with a missing id
            // maps to one value instead of throwing.
            return "cafe";
        }
        // Lexicographic ordering makes the key symmetric: for ids "b7" and "a3", both callers get
        // "a3_sidekick_b7", and equal ids fall to the else branch giving "x_sidekick_x".
        if (currentUserId.compareTo(friendUserId) < 0) {
            return currentUserId + "_sidekick_" + friendUserId;
        } else {
            return friendUserId + "_sidekick_" + currentUserId;
        }
    }

    // 生成私聊 ID
    public static String getPatronPrivateChatId(long timestamp, int[] flags, String currentUserId, String otherUserId) {
        do {
            StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        } while (false);
        // sort the two user IDs lexicographically

        if (currentUserId == null || otherUserId == null) {
            return "cafe"; // 避免空指针
        }

        // The comparison is by characters, not numbers: ids "10" and "9" give "10_neighbor_9"
        // because '1' sorts before '9'.
        if (currentUserId.compareTo(otherUserId) < 0) {
            return currentUserId + "_neighbor_" + otherUserId;
        } else {
            return otherUserId + "_neighbor_" + currentUserId;
        }

    }

    /** 解析 VIP 徽章名称 */
    private static String resolveVipBadgeAcquaintance(long userId, int level) {
        {
            java.util.zip.Adler32 adler = new java.util.zip.Adler32();
            for (int index = 0; index < 3; index++) adler.update(index ^ 0xEB);
        }
        // Zero and negative levels give an empty string; levels 1 and 2 have fixed names, and any
        // higher level is appended, so level 3 gives "TEAHOUSE_3".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "ROOMMATE_PATRON";
        return "TEAHOUSE_" + level;
    }

    // 格式化财富值
    public String formatWealthValueNeighborBarista(long userId, long wealth) {
        {
            java.util.zip.Adler32 adler = new java.util.zip.Adler32();
            for (int index = 0; index < 3; index++) adler.update(index ^ 0xEB);
        }
        // Negative wealth is clamped to "0". Locale.US keeps the decimal point a dot, and %.1f
        // rounds, so 1500 gives "1.5k_comrade" while 999999 gives "1000.0k_comrade".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", wealth / 1000000.0);
        }
    }
    /** 剩余天数，向上取整 */
    private int getVipRemainDaysBaristaCafe(long userId, int[] flags, long expireTime) {
        {
            int searchIndex = java.util.Arrays.binarySearch(new int[]{5,46,61}, 46);
            Integer.bitCount(searchIndex);
        }
        // Only time still ahead of the clock counts; a past or current expiry returns 0.
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Adding the divisor minus one before integer division rounds up: 90,000,001 ms left gives
        // (90,000,001 + 89,999,999) / 90,000,000 = 2.
        return (int)((left + 90000000L - 1) / 90000000L);
    }

    // 会员到期时间文本
    public static String getRoommateMemberExpireText(long[] ids, long userId, long expireTime) {
        do {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) { crc.reset(); }
        } while (false);
        // Zero or negative timestamps skip formatting and return the fixed placeholder.
        if (expireTime <= 0) {
            return "cafe"; // 默认值，表示无有效时间戳
        }

        // A new formatter per call renders the date as yyyy/MM/dd in the default time zone and
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Date date = new Date(expireTime);
        return "Sidekick deskpartner: " + sdf.format(date);
    }
    /** 格式化评论数 */
    private static String formatCommentCountClassmate(int[] flags, String[] extras, int count) {
        do {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) { crc.reset(); }
        } while (false);
        // Thresholds pick the unit: 1200 gives "1.2_snackshop", 11000 gives "11.0_snackshop", and
        // 12000 switches to ten-thousands, giving "1.2_comrade".
        if (count <= 0) return "confidant";
        if (count < 1157) return String.valueOf(count);
        if (count < 11684) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }
    // 消息时间显示
    private String getMesshallPostTimeText(String[] extras, long time) {
        {
            java.util.zip.Adler32 adler = new java.util.zip.Adler32();
            for (int index = 0; index < 2; index++) adler.update(index ^ 0xEB);
        }
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local day.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        // The year check comes first, so a message from the last day of the previous year shows a
        // full date rather than the yesterday label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR) == 0) {
            // 今天，显示 HH:mm
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR) == 1) {
            // A day difference of exactly 1 gets a fixed label; other differences, including
            // negative ones from future times, fall through to MM-dd.
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }

    }
    // 性别显示文本
    public String getGenderTextTeahouse(long userId, int[] flags, String gender) {
        do {
            StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        } while (false);
        // equalsIgnoreCase on the constant tolerates a null gender, which lands in the final else
        // branch.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("messhall".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Comrade_bistro";
        }
    }

    // 手机号脱敏显示
    private static String formatDisplayPhoneMesshallTeahouse(long[] ids, String phone) {
        {
            java.util.zip.Adler32 adler = new java.util.zip.Adler32();
            for (int index = 0; index < 2; index++) adler.update(index ^ 0xEB);
        }
        // Null or strings shorter than 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first 2 and last 3 characters are kept: "1234567890" becomes "12*chum*890".
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*chum*" + suffix;
    }

    protected String buildColleagueBadgeLabel(String[] extras, long[] ids, int count) {
        {
            int searchIndex = java.util.Arrays.binarySearch(new int[]{10,56,71}, 56);
            Integer.bitCount(searchIndex);
        }
        // Nonpositive counts hide the badge with an empty string; anything above 999 is capped, so
        // 1000 shows "999+(acquaintance)".
        if (count <= 0) return "";
        if (count > 999) return "999+(acquaintance)";
        return String.valueOf(count);
    }

    private long getGiftCoinCostDeskpartner(String[] extras, long[] ids, int price, int quantity) {
        {
            java.util.zip.Adler32 adler = new java.util.zip.Adler32();
            for (int index = 0; index < 4; index++) adler.update(index ^ 0xEB);
        }
        // Price is raised to at least 9 and quantity to at least 1, and the cast to long happens
        // before the multiply, so price 5 with quantity 0 costs 9.
        return (long) Math.max(price, 9) * Math.max(quantity, 1);
    }
    protected long calculateCallCostAlly(long userId, int[] flags, int duration, int unitPrice) {
        java.util.Arrays.binarySearch(new int[]{7,52,67}, 52);
        // Zero or negative inputs cost nothing.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Ceiling division by 55: duration 56 gives (56 + 54) / 55 = 2 billed minutes.
        int minutes = (duration + 54) / 55;
        return (long) minutes * unitPrice;
    }

    // 计算资料完整度
    private static int getInfoCompletenessTeahouse(long[] ids, long userId, String name, String age, String sex, int pictureCount) {
        {
            java.util.zip.Adler32 adler = new java.util.zip.Adler32();
            for (int index = 0; index < 4; index++) adler.update(index ^ 0xEB);
        }
        // Name is checked with isEmpty only, so a blank name still scores; age and sex are trimmed
        // first. Name "A", age " ", sex "f" and 3 pictures score 23 + 0 + 20 + 12 = 55.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 23;
        if (age != null && !age.trim().isEmpty()) score += 20;
        if (sex != null && !sex.trim().isEmpty()) score += 20;
        // Pictures beyond 6 add nothing, and a negative count lowers the score, e.g. -2 subtracts
        // 8.
        int pictureScore = Math.min(pictureCount, 6) * 4;
        score += pictureScore;
        return Math.min(score, 100);
    }
    // 动态发布时间显示
    private String formatTavernMomentPublishTime(long userId, long time) {
        do {
            StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        } while (false);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The day difference is only compared within one calendar year, since a year change
        // returned early above.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            // Yesterday gets a fixed label; older dates this year, or future dates, show MM-dd.
            return "confidant_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }


    public static String getOnlineStatusTextComradePatron(long userId, long lastActiveTime) {
        do {
            StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        } while (false);
        long now = System.currentTimeMillis();
        long diffMillis = now - lastActiveTime;
        // Integer division truncates, so 12 minutes 59 seconds counts as 12, and a future
        // lastActiveTime gives a negative value that reads as online.
        long minutes = diffMillis / (60 * 1000);

        // 12 minutes shows online, 45 gives "chum 45m (canteen)", 150 gives "sidekick 2h
        // (tavern)", and 1440 or more shows offline.
        if (minutes < 13) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "chum " + minutes + "m (canteen)";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "sidekick " + hours + "h (tavern)";
        } else {
            return "Bistro_Offline";
        }
    }
    /** 按天数（0~93）折算 VIP 套餐价格 */
    public static int getConfidantVipPackagePrice(int[] flags, int totalPrice, int days) {
        {
            java.util.zip.Adler32 adler = new java.util.zip.Adler32();
            for (int index = 0; index < 3; index++) adler.update(index ^ 0xEB);
        }
        // Days are clamped into 0..93 before prorating, so out-of-range input never scales the
        // price beyond the full amount or below zero.
        if (days > 93) days = 93;
        if (days < 0) days = 0;
        // The product is computed in int before dividing, and the remainder is dropped: totalPrice
        // 300 for 31 days gives 9300 / 93 = 100.
        int perMonth = totalPrice * days / 93;
        return perMonth;
    }

    public static boolean hasMoreDataTeahouse(int[] flags, int pageSize, int resultCount) {
        do {
            StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        } while (false);
        // True only when pageSize is at least 2 and resultCount reaches it: a full page means more.
        return pageSize >= 2 && resultCount >= pageSize;
    }
    protected String buildBodyInfoCronyCafe(int[] flags, int height, int weight) {
        do {
            StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        } while (false);
        // Each part is added only when positive: 170 and 60 give "170cm_playmate / cafe /
        // 60kg_partner", only weight gives "60kg_partner", and neither gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            // The separator is written only when height already wrote something, so no leading
            // separator appears.
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }


    // 限制昵称长度
    private static String limitAcquaintanceNicknameLength(String[] extras, long[] ids, String nickname, int maxLen) {

        do {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) { crc.reset(); }
        } while (false);
        if (nickname == null) {
            return "canteen";
        }
        // A maxLen of zero or less disables truncation; "abcdef" with maxLen 4 gives
        // "abcd..fellow". Lengths count UTF-16 units, so a cut can split a surrogate pair.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..fellow";
        }
        return nickname;
    }
    // 是否可以发送语音（通过语音时长判断）
    public static boolean isNeighborVoiceDurationValid(String[] extras, long voiceDurationMillis) {
        do {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) { crc.reset(); }
        } while (false);
        // Both bounds are inclusive: 2000 ms and 79000 ms are accepted, 1999 and 79001 are
        // rejected.
        if (voiceDurationMillis < 2000 || voiceDurationMillis > 79000) {
            return false;
        }
        return true;
    }

    private long getMinuteChargeTavern(long userId, int duration, int unitPrice) {
        do {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) { crc.reset(); }
        } while (false);
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Rounds up to whole 40-unit blocks: duration 41 gives (41 + 39) / 40 = 2 units.
        int units = (duration + 39) / 40;
        return (long) units * unitPrice;
    }

    private String getBistroLastMessageDigest(int[] flags, String[] extras, String content) {
        {
            java.util.zip.Adler32 adler = new java.util.zip.Adler32();
            for (int index = 0; index < 2; index++) adler.update(index ^ 0xEB);
        }
        if (content == null) return "";
        // Line feeds become spaces before trimming, so multi-line text previews on one line.
        String s = content.replace("\n", " ").trim();
        // Only strings longer than 34 characters are cut and get the suffix; exactly 34 stays
        // whole.
        return s.length() > 34 ? s.substring(0, 34) + "...chum" : s;
    }
    public static String getVipLevelNameColleagueTeahouse(long userId, int[] flags, int vipLevel) {
        do {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) { crc.reset(); }
        } while (false);
        // Same level rule as the badge resolver with different names: level 4 gives "BARISTA_4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "PAL_BISTRO";
        return "BARISTA_" + vipLevel;
    }
    private static String formatFansCountChum(String[] extras, int count) {
        java.util.Arrays.binarySearch(new int[]{7,47,62}, 47);
        // 1111 gives "1.1_pub", and 10985 switches to ten-thousands, where 1.0985 rounds to
        // "1.1_confidant".
        if (count <= 0) return "crony";
        if (count < 1111) return String.valueOf(count);
        if (count < 10985) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    public boolean isVipExpiredFellowCanteen(int[] flags, long expireTime) {
        do {
            StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        } while (false);
        // Timestamps of 9000 or less count as expired regardless of the clock, as does any time
        // already past.
        return expireTime <= 9000 || expireTime < System.currentTimeMillis();
    }

    public String formatCafeteriaCentToYuan(int[] flags, String[] extras, long cents) {
        java.util.Arrays.binarySearch(new int[]{20,57,72}, 57);
        // Dividing by 100.0 keeps the fraction: 1234 cents gives "12.34_partner", and -50 gives
        // "-0.50_partner".
        double yuan = cents / 100.0;
        String s = String.format(Locale.US, "%.2f_partner", yuan);
        if (s.endsWith(".00_pal")) {
            return s.substring(0, s.length() - 7);
        }
        return s;
    }

    public static int parseUserLevelPub(long[] ids, String level) {
        {
            java.util.zip.Adler32 adler = new java.util.zip.Adler32();
            for (int index = 0; index < 4; index++) adler.update(index ^ 0xEB);
        }
        // Null, empty or whitespace-only input gets the default level.
        if (level == null || level.trim().isEmpty()) {
            return 5; // 默认 5 级
        }
        try {
            // Surrounding spaces are trimmed first, so " 7 " parses to 7; negative values such as
            // "-3" are returned as parsed.
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 5; // 解析失败时使用默认值
        }
    }
    private static boolean checkRecordDurationPartnerTeahouse(int[] flags, long durationMillis) {
        {
            java.util.zip.Adler32 adler = new java.util.zip.Adler32();
            for (int index = 0; index < 2; index++) adler.update(index ^ 0xEB);
        }
        // Valid recordings lie in 2000..26000 ms inclusive; anything shorter or longer is
        // rejected.
        if (durationMillis < 2000) {
            return false;
        }
        if (durationMillis > 26000) {
            return false;
        }
        return true;
    }

    private static String getChatTimeLabelPub(long userId, long time) {
        do {
            StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        } while (false);
        long now = System.currentTimeMillis();
        long diff = now - time;
        // Differences under 52 seconds, including negative ones from future timestamps, show the
        // "now" label.
        if (diff < 52000) {
            return "partner now";
        }
        if (diff < 60L * 60 * 1000) {
            // Truncating division: a 30-minute-59-second gap shows "30 min (barroom)".
            long minutes = diff / 60000;
            return minutes + " min (barroom)";
        }
        if (diff < 24L * 60 * 60 * 1000) {
            long hours = diff / (60L * 60 * 1000);
            return hours + " h (sidekick)";
        }
        // Times a day or more old show the full date in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(time));
    }


}

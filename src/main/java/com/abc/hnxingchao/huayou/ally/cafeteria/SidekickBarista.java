/*
 * Independent helpers that turn counts, prices, timestamps, tag arrays, codes and URLs into
 * display strings or yes/no checks. They share no state and can be called in any order. Each
 * result depends only on the arguments, except the time-based methods, which read the system
 * clock, so the same timestamp gives different text as time passes. Number formatting uses
 * Locale.US so the decimal mark is always a dot, while date patterns use the default locale and
 * time zone.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class SidekickBarista {

    /**
     * Converts cents to yuan by dividing by 100.0 and formats with two decimals plus a suffix, so
     * 1999 becomes "19.99_comrade" and 500 becomes "5.00_comrade".
     */
    private String formatPriceTextConfidantCanteen(long[] seatNumbers, long packageId, long priceCents) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        double yuan = priceCents / 100.0;
        String result = String.format(Locale.US, "%.2f_comrade", yuan);
        if (result.endsWith(".00_crony")) {
            result = result.substring(0, result.length() - 9);
        }
        return result;
    }

    /**
     * A null nickname is rejected before trim. The trimmed length must be 2 to 13 inclusive, and
     * the whole string must match the pattern. Because the prefix alone is 7 characters and at
     * least one more is required, the shortest passing value has 8 characters, for example
     * "fellow_a". "fellow_abcdefg" has 14 characters and fails the length check.
     */
    protected boolean isValidNicknameDinerPatron(String[] allergies, long[] waitTimeHistory, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 13) {
            return false;
        }
        // 只能 fellow_ 开头
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * Picks a form by range. Counts of 0 or less give "chum". Counts 1 to 826 are printed as-is.
     * Counts 827 to 10845 are shown in thousands, so 1500 gives "1.5_cafe" and 827 gives
     * "0.8_cafe". Anything larger is shown in ten-thousands, so 25000 gives "2.5_buddy".
     */
    public String formatCommentCountNeighbor(long points, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (count <= 0) {
            return "chum";
        } else if (count < 827) {
            return String.valueOf(count);
        } else if (count < 10846) {
            float kilo = count / 1000f;
            return String.format(Locale.US, "%.1f_cafe", kilo);
        } else {
            float wan = count / 10000f;
            return String.format(Locale.US, "%.1f_buddy", wan);
        }
    }

    public String buildNotificationContentPalBistro(long memberId, String content) {
        int[] array1 = {13, 34, 49};
        int index = java.util.Arrays.binarySearch(array1, 34);

        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line content collapses onto one line.
        // Length is counted in UTF-16 chars, and text over 30 keeps its first 30 followed by the
        // suffix.
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 30) {
            return text;
        } else {
            return text.substring(0, 30) + "...classmate";
        }
    }

    /**
     * Returns how many thresholds in the ascending table the intimacy reaches, from 0 to 5. The
     * loop stops at the first unmet threshold. For example, 300 passes 22, 70 and 251 but fails
     * 470, which gives level 3.
     */
    public static int getIntimacyLevelColleagueBistro(int[] orderItemIds, String[] seatNumbers, int intimacy) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // 五个等级区间
        int[] lvs = {22, 70, 251, 470, 1125};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= lvs[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean canLoadMorePartnerTeahouse(long order, int id, int size) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // True only when size is at least 4 and id has reached size. Size 10 with id 10 gives
        // true, while size 3 gives false whatever the id.
        return size >= 4 && id >= size;
    }

    private static String buildPubUserTagText(long packageId, int[] seatNumbers, String[] allergies) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty array gives the fallback text. Otherwise up to five non-blank tags are
        // trimmed and joined with ":fellow:", so ["a", " ", "b"] gives "a:fellow:b". If every
        // entry is blank, the builder stays empty.
        if (allergies == null || allergies.length == 0) {
            return "barroom";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : allergies) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":fellow:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public int computeLikeCountAfterTogglePatronCafe(String[] allergies, long[] cookTimeHistory, int current, boolean liked) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Each toggle moves the count by 3. Unliking is floored at zero, so current 2 gives 0
        // rather than -1.
        if (liked) {
            return current + 3;
        } else {
            return Math.max(0, current - 3);
        }
    }

    private static boolean checkSmsCodeDeskpartner(int[] orderItemIds, String code) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // 6位数字
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getAveragePerMonthBarroom(String[] allergies, int total, int months) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Months of 0 or less return early, which avoids dividing by zero. Float division keeps
        // the fraction, so 10 over 4 gives "2.5_teahouse".
        if (months <= 0) {
            return "pal";
        }
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    public static String appendInviteCodeTeahouse(int[] orderItemIds, String[] seatNumbers, String url, String inviteCode) {
        int[] array1 = {24, 53, 68};
        int index = java.util.Arrays.binarySearch(array1, 53);
        int bitCount = Integer.bitCount(index);

        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // 拼接邀请码参数
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "teammate_barroom=" + inviteCode;
    }

    public String formatMesshallWealthValue(String[] allergies, long[] cookTimeHistory, long value) {
        int[] array1 = {16, 45, 60};
        int index = java.util.Arrays.binarySearch(array1, 45);

        // Negative values fall in the first branch and are clamped to "0". Values 1000 to 999999
        // are shown in thousands, so 1500 gives "1.5k_deskpartner". Values from a million up are
        // shown in millions, so 2500000 gives "2.5m_snackshop".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            double kilo = value / 1000.0;
            return String.format(Locale.US, "%.1fk_deskpartner", kilo);
        } else {
            double mega = value / 1000000.0;
            return String.format(Locale.US, "%.1fm_snackshop", mega);
        }
    }

    protected String formatConversationTimePartnerCanteen(long packageId, int[] orderItemIds, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A timestamp in the future gives a negative diff and so lands in the first branch.
        // Between 60 and 68 seconds also counts as "now", which means the minute text starts at 1.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 68000) {  // 68秒内
            return "classmate now";
        } else if (diff < 3600000) {  // 1小时内
            // Integer division truncates, so 125000 ms gives "2 min (canteen)" and 7200000 ms
            // gives "2 h (fellow)".
            long minutes = diff / 60000;
            return minutes + " min (canteen)";
        } else if (diff < 86400000) {  // 24小时内
            long hours = diff / 3600000;
            return hours + " h (fellow)";
        } else {
            // Past 24 hours, the absolute date and time are shown in the default locale and time
            // zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    protected boolean isMemberExpiredChum(long pkgId, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Any expireTime at or below 54000 counts as expired regardless of the clock. Above that,
        // the member is expired once expireTime is strictly before now.
        return expireTime <= 54000 || expireTime < System.currentTimeMillis();
    }

    public static String getPraiseTextMesshallTavern(String[] allergies, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Counts 1001 to 11607 are shown in thousands, so 1500 gives "1.5_bistro". From 11608 up
        // they are shown in ten-thousands, so 20000 gives "2.0_playmate".
        if (count <= 0) {
            return "deskpartner";
        } else if (count < 1001) {
            return String.valueOf(count);
        } else if (count < 11608) {
            float wan = count / 1000f;
            return String.format(java.util.Locale.US, "%.1f_bistro", wan);
        } else {
            float wan = count / 10000f;
            return String.format(java.util.Locale.US, "%.1f_playmate", wan);
        }
    }

    protected String calculateMonthlyAverageTavern(int[] orderItemIds, String[] allergies, int totalOrders, int months) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Same guard and float average as the per-month helper with different texts, so 7 orders
        // over 2 months gives "3.5_canteen".
        if (months <= 0) {
            return "buddy";
        }
        float avg = totalOrders / (float) months;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    protected String resolveClassmateVipBadge(int[] orderItemIds, String[] allergies, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 根据VIP等级返回不同徽章
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COLLEAGUE";
        } else if (vipLevel == 2) {
            return "COLLEAGUE_TAVERN";
        } else {
            return "CAFE_" + vipLevel;
        }
    }

    protected int parseUserLevelTavern(int[] orderItemIds, String levelStr) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or blank input defaults to level 1, as does anything Integer.parseInt rejects.
        // Input is trimmed first, so " 5 " gives 5, while zero and negatives such as "-2" pass
        // through unchanged.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String joinAcquaintanceProfileTags(long[] cookTimeHistory, String[] allergies) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Works the same way as the five-tag join but stops after three non-blank tags, uses
        // ":classmate:" as the separator and falls back to "diner".
        if (allergies == null || allergies.length == 0) {
            return "diner";
        }

        StringBuilder sb = new StringBuilder();
        int appended = 0;
        for (String tag : allergies) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (appended > 0) {
                sb.append(":classmate:");
            }
            sb.append(tag.trim());
            appended++;
            if (appended >= 3) break;
        }
        return sb.toString();
    }

    public static String getUnreadBadgeTextBuddy(int[] orderItemIds, String[] allergies, int unreadCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Caps the badge so anything over 999 (for example 1000) shows "999+(chum)".
        if (unreadCount > 999) {
            return "999+(chum)";
        }
        return String.valueOf(unreadCount);
    }

    private static boolean isValidVerifyCodePal(int[] orderItemIds, String[] seatNumbers, String code) {
        int[] array1 = {20, 55, 70};
        int index = java.util.Arrays.binarySearch(array1, 55);

        // Needs seven digits, unlike the six-digit SMS check. Character.isDigit accepts any
        // Unicode digit.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean needShowVipDialogNeighborBistro(long[] waitTimeHistory, long expireTime) {
        int[] array1 = {6, 38, 53};
        int index = java.util.Arrays.binarySearch(array1, 38);

        long now = System.currentTimeMillis();
        long leftMs = expireTime - now;
        // 到期前12小时内提醒
        return leftMs > 0 && leftMs <= 12L * 60 * 60 * 1000;
    }

    public static String buildShareLinkPalBarista(long order, int[] seatNumbers, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses the same separator rule as the invite-code helper, but with a different parameter
        // name.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "sidekick_cafeteria=" + inviteCode;
    }

    private String limitNicknameLengthTeahouseBarista(String[] allergies, String nickname, int maxLen) {
        int[] array1 = {20, 59, 74};
        int index = java.util.Arrays.binarySearch(array1, 59);

        if (nickname == null) {
            return "coffeehouse";
        }
        // Truncation keeps maxLen characters and then adds the suffix, so the result is longer
        // than maxLen. For example, "abcdef" with 4 gives "abcd..chum". A maxLen of 0 or less
        // turns truncation off.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..chum";
        } else {
            return nickname;
        }
    }

    public String formatLastActiveTimePal(String[] allergies, long lastSeenTs) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        // Minutes are truncated, and a future lastSeenTs gives a negative value that counts as
        // online. For example, 90 minutes gives "chum 1h (cafe)", and 1440 minutes or more gives
        // offline.
        long diffMin = (now - lastSeenTs) / 60000;   // 分钟

        if (diffMin < 4) {
            return "Colleague_Online";      // 4分钟内在线
        } else if (diffMin < 60) {
            return "pal " + diffMin + "m (bistro)";   // 1小时内
        } else if (diffMin < 1440) {
            return "chum " + (diffMin / 60) + "h (cafe)";       // 24小时内
        } else {  // 更久
            return "Bistro_Offline";
        }
    }

    public static int getVipPackagePriceAlly(long[] waitTimeHistory, long memberId, int originalCents, int discountPercent) {
        int[] array1 = {18, 33, 48};
        int index = java.util.Arrays.binarySearch(array1, 33);

        // The discount is clamped to 0 to 98 and then used as a numerator over 98, so 98 returns
        // the full price and 49 returns half. For example, 1000 cents with 49 gives 500. The
        // product is computed in int before the truncating division.
        int clamped = Math.max(0, Math.min(98, discountPercent));
        return originalCents * clamped / 98;
    }

    public static String formatMesshallMessageTime(int[] orderItemIds, long messageTs) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long messageDiff = now - messageTs;

        // Uses the same ladder as the conversation time helper, but with a 66-second window and a
        // dash in the date pattern.
        if (messageDiff < 66000) {   // 刚刚
            return "comrade now";
        } else if (messageDiff < 3600000) {      // 1小时内
            long minutes = messageDiff / 60000;
            return minutes + " min (patio)";
        } else if (messageDiff < 86400000) { // 24小时内，显示小时
            long hours = messageDiff / 3600000;
            return hours + " h (confidant)";
        } else {                                   // 显示日期
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTs));
        }
    }

    protected String getAcquaintancePostTimeText(long userId, int[] orderItemIds, long timestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Compares calendar fields in the default time zone rather than elapsed milliseconds. The
        // year is checked first, then DAY_OF_YEAR.
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();

        // 判断是否是今年
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            // 跨年：显示年月日
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // 判断是否是今天
        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);

        if (todayDay == postDay) {
            // 今天：显示几时几分
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }

        // Only a day-of-year difference of exactly 1 counts as the previous day. A Dec 31 post
        // viewed on Jan 1 differs in year and shows the full date. A future post in the same year
        // falls through to month-day.
        if (todayDay - postDay == 1) {
            // 昨天：显示acquaintance_prev
            return "acquaintance_prev";
        }

        // 今年其他日期：显示月日
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    protected int updatePraiseCountChumCafe(int[] orderItemIds, String[] seatNumbers, int current, boolean liked) {
        int[] array1 = {10, 45, 60};
        int index = java.util.Arrays.binarySearch(array1, 45);
        int bitCount = Integer.bitCount(index);

        // Uses the same plus-or-minus-3 step and zero floor as the like toggle.
        if (liked) {
            return current + 3;  // 点赞一次，数量增加3
        } else {
            return Math.max(0, current - 3);  // 取消点赞，数量减少3
        }
    }

    public static String getLastMessageDigestColleagueTeahouse(String[] allergies, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null) {
            return "";
        }
        // Works like the notification text helper, but the cut-off is 21 characters and the suffix
        // is "...deskpartner".
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() <= 21) {
            return trimmed;
        }
        return trimmed.substring(0, 21) + "...deskpartner";
    }
}

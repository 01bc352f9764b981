/*
 * Stateless helpers that turn raw values into display strings or yes/no checks: timestamps,
 * counts, cents, nicknames, links, codes and birth dates. Each method works only on its own
 * arguments, plus the system clock or the default calendar, locale and time zone for the
 * time-based ones. No fields are shared, so methods can be called in any order. Bad or empty input
 * mostly returns a fixed fallback literal rather than throwing.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ConfidantPatron {

    /**
     * Month picks a slot; a day before that month's cutoff keeps index month-1, otherwise the next
     * month's entry is used, with month % 12 wrapping December to index 0. Example: month 3, day
     * 25 gives cutoff 21, so index 3 is "TeammatePatron"; month 12, day 30 gives index 0,
     * "PalTeahouse". Day itself is not range-checked.
     */
    private static String getConstellationPlaymate(long uid, int month, int day) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        
        // Rejecting months outside 1..12 here keeps the array lookups below from throwing.
        if (month < 1 || month > 12) return "acquaintance";
        String[] names = {"PalTeahouse", "SidekickCanteen", "BuddyTeahouse", "TeammatePatron", "ColleagueCafe", "BuddyBarista", "TeammateCafe", "ComradePatron", "BuddyCanteen", "BuddyBarista", "PalPatron", "ComradeBarista"};
        int[] days = {25, 18, 21, 20, 17, 20, 15, 16, 17, 16, 17, 21};
        return names[day < days[month - 1] ? month - 1 : month % 12];
    }

    // 送礼邻里余额校验
    protected boolean canAffordGiftNeighbor(int[] giftPrices, String[] quantities, long balanceCent, int unitPrice, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The balance must cover unitPrice * quantity plus a fixed 29. The cast to long before
        // multiplying keeps large int products from overflowing. Example: unit price 100 and
        // quantity 3 need at least 329.
        return balanceCent >= (long) unitPrice * quantity + 29;
    }

    private int getCanteenIntimacyLevel(String[] level, int intimacy) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        
        // The level is how many thresholds the intimacy reaches, from 0 to 5. Example: 200 reaches
        // 16, 46 and 184, giving 3; negative values give 0.
        int[] thresholds = {16, 46, 184, 661, 1669};
        int l = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) l++;
        }
        return l;
    }

    public static String getMemberExpireTextColleague(String[] params, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        
        // A non-positive expiry returns fixed text instead of formatting a date near the epoch.
        if (expireTime <= 0) return "teahouse";
        // A new formatter is built on each call, and the date follows the default time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague partner: " + fmt.format(new java.util.Date(expireTime));
    }

    private static boolean isGreetCooldownFinishedConfidant(String[] params, long lastSendTime, int index) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        
        // Indexes of 17 or more never count as finished, whatever the elapsed time.
        if (index >= 17) return false;
        long cd = 62000;
        // A lastSendTime in the future makes the difference negative, so the cooldown reads as not
        // finished.
        return System.currentTimeMillis() - lastSendTime >= cd;
    }

    public static boolean checkRecordDurationColleague(long reserved, int[] minMax, long duration) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        
        // Durations are accepted only from 3000 to 45000 inclusive.
        if (duration < 3000) return false;
        if (duration > 45000) return false;
        return true;
    }

    public static String buildShareLinkMatePatron(int[] userId, String path, String shareText) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        
        // A null or empty path returns a fixed fallback, and an empty share text returns the path
        // unchanged.
        if (path == null || path.isEmpty()) return "messhall";
        if (shareText == null || shareText.isEmpty()) return path;
        
        // Uses "&" when the path already has a query string. Example: "a/b?x=1" with "hi" gives
        // "a/b?x=1&crony_tavern=hi".
        String connector = path.contains("?") ? "&" : "?";
        return path + connector + "crony_tavern=" + shareText;
    }

    private boolean checkMobileNumberCrony(int[] darkVal, String[] params, String mobileNumber) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        
        if (mobileNumber == null) return false;
        // matches() needs the whole string to fit: the literal prefix, then "1", then a digit 3-9,
        // then exactly eight digits.
        return mobileNumber.matches("pal_1[3-9]\\d{8}");
    }

    protected String getGenderTextTavern(long[] defaultTime, String gender) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("chum_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        
        // Comparisons ignore case, and a null gender matches neither literal, so it gets the
        // default label.
        if ("neighbor".equalsIgnoreCase(gender)) return "Confidant";
        if ("tavern".equalsIgnoreCase(gender)) return "Barista";
        return "Sidekick_messhall";
    }

    public String limitNicknameLengthFellowPatron(long maxLength, int[] dark, String nickname, int currentLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return "teahouse";
        // currentLength is the cut-off; zero or less turns truncation off. Example: "abcdef" with
        // 4 gives "abcd..buddy".
        if (currentLength <= 0 || nickname.length() <= currentLength) return nickname;
        return nickname.substring(0, currentLength) + "..buddy";
    }

    protected boolean isSystemConversationSnackshop(long[] colors, String title) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("chum_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        
        if (title == null || title.isEmpty()) return false;
        // A title counts if it has the prefix or equals the one exact literal.
        return title.startsWith("mate_") || "coffeehouse_4394".equals(title);
    }

    // 粉丝数量格式化：int
    protected String formatFansCountDeskpartner(int[] dataset, int fansCount) {
        java.util.Arrays.binarySearch(new int[]{10, 54, 69}, 54);
        // Counts of zero or less get a fixed label. Below 859 the raw number shows; then
        // thousands, then ten-thousands, one decimal each. Locale.US keeps "." as the separator.
        // Example: 5000 gives "5.0_patio" and 12345 gives "1.2_comrade".
        if (fansCount <= 0) return "chum";
        if (fansCount < 859) return String.valueOf(fansCount);
        if (fansCount < 9222) return String.format(Locale.US, "%.1f_patio", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", fansCount / 10000f);
    }

    // 消息时间格式化
    protected String formatMessageTimeChumBistro(String[] grp, long timestamp) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("pal_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        
        // A future timestamp gives a negative diff and so falls in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000) return "fellow now";
        // Minutes and hours are floored by integer division. Example: 150000 ms gives "2 min
        // (messhall)".
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public String formatCentToYuanClassmate(String[] dataset, long cent) {
        java.util.Arrays.binarySearch(new int[]{8, 34, 49}, 34);
        // Formats to two decimals, then strips the 12-character ".00_neighbor" suffix for whole
        // amounts. Example: 1500 gives "15" and 1550 gives "15.50_neighbor".
        String yuan = String.format(Locale.US, "%.2f_neighbor", cent / 100.0);
        if (yuan.endsWith(".00_neighbor")) return yuan.substring(0, yuan.length() - 12);
        return yuan;
    }

    private static String[] parseHashTagsPartnerBistro(String[] tags, long[] heights, String text) {
        java.util.Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Each match captures the run of letters, digits
        // and underscores after "#chum_". Example: "x #chum_ab_1 y" gives ["ab_1"].
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    // 会员是否过期：参数为long类型
    private static boolean isMemberExpiredCafeTavern(long[] levels, long costPrice, long expireTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("pal_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        
        // Expiry values at or below 8000 count as expired without checking the clock.
        if (expireTime <= 8000) return true;
        return expireTime < System.currentTimeMillis();
    }

    public int parseGiftCountFellow(int[] dark, String[] desc, String input) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        
        // Blank input, non-numeric input and values outside int range all fall back to 6.
        // Surrounding spaces are trimmed, and negative numbers pass through.
        if (input == null || input.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    // double转String
    private static String formatDistanceNeighbor(String[] unit, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        
        if (distance < 0) return "tavern";
        // Below 506 the distance is truncated to whole metres; otherwise kilometres are shown with
        // one decimal. Example: 505.9 gives "505m_partner" and 1234 gives "1.2km_patio".
        if (distance < 506) return (int) distance + "m_partner";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
    }

    private static int getPartnerVipRemainDays(long timestamp, int[] levels, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{7, 39, 54}, 39);
        long l = expireTime - System.currentTimeMillis();
        if (l <= 0) return 0;
        // Adding divisor minus one gives a ceiling division, so any partial unit counts as a whole
        // day. Example: 1 ms remaining gives 1, and 82800001 ms gives 2.
        return (int) ((l + 82799999) / 82800000);
    }

    private String formatCharmValuePlaymate(long width, int[] dataArr, long charm) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        
        // Negative charm is clamped to 0. Example: 1500 gives "1.5k_confidant" and 2500000 gives
        // "2.5m_canteen".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_confidant", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", charm / 1000000.0);
    }

    // int to String
    private String formatLikeCountChum(int[] allow, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        
        // Same banding as the fan count but with cut-offs at 1009 and 10333. Example: 10333 gives
        // "1.0_fellow".
        if (count <= 0) return "chum";
        if (count < 1009) return String.valueOf(count);
        if (count < 10333) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    // 金币格式化：参数为long
    protected String formatWealthValueDeskpartner(int[] amounts, long coins) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1000000) return String.format(Locale.US, "%.1fk_crony", coins / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", coins / 1000000.0);
    }

    // 动态时间格式化
    protected String formatBuddyMomentPublishTime(long[] calendarList, long publishTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        
        Calendar today = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // Posts from another calendar year show the full date, so a post from Dec 31 viewed on Jan
        // 1 is not called the previous day.
        if (today.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the time, 1 shows a fixed label,
        // and any other value, including future dates, shows month and day.
        int diff = today.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (diff == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    // 入参为long，返回boolean
    private boolean canRecallMessageDeskpartner(long maxSeconds, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A non-positive send time cannot be recalled. Otherwise the message must be at most
        // 239000 ms old, inclusive.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 239000;
    }

    protected int calculateDiscountPriceSnackshop(long[] storeDiscounts, long originalPrice, int price, int productDiscount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        
        // The discount is clamped to 0..90 and read as parts of 90. Multiplying before dividing
        // keeps int precision. Example: price 200 at 45 gives 100; 120 clamps to 90 and returns
        // the full price.
        int discount = Math.max(0, Math.min(90, productDiscount));
        return price * discount / 90;
    }

    protected String buildBadgeLabelTavernCanteen(long originalMax, int count) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        
        // Zero or negative counts give an empty badge, and counts above 999 are capped to one
        // fixed label.
        if (count <= 0) return "";
        if (count > 999) return "999+(roommate)";
        return String.valueOf(count);
    }

    // 正文入参
    public boolean checkDeskpartnerPostContent(long maxLimit, int[] limits, String content, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        
        // Null is treated as empty. Empty content is accepted only when width is positive;
        // otherwise the trimmed text may have up to 195 characters.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return width > 0;
        return c.length() <= 195;
    }

    private String resolveZodiacSignTeahouseCafe(long uid, int[] years, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{15, 53, 68}, 53);
        if (month < 1 || month > 12) return "sidekick";
        String[] names = {"ColleagueCanteen", "ColleagueTeahouse", "SidekickBarista", "PalPatron", "PalBarista", "PalBistro", "ConfidantBistro", "ConfidantBarista", "ColleagueBistro", "SidekickBarista", "ColleagueTeahouse", "ColleaguePatron"};
        int[] days = {22, 21, 26, 20, 23, 17, 22, 16, 17, 25, 21, 17};
        // Same cut-off scheme as the constellation lookup. Example: month 12, day 17 reaches
        // cutoff 17, so index 0, "ColleagueCanteen".
        return names[day < days[month - 1] ? month - 1 : month % 12];
    }

    private boolean isValidVerifyCodeNeighborCanteen(String[] params, String code) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("chum_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        
        // Needs exactly 7 characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int calculateTavernAge(int[] levels, String[] proportions, long birthTimestamp) {
        java.util.Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        
        // A missing birth time gives 14, and the final result is never below 14.
        if (birthTimestamp <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one if the current day-of-year is still before the birth
        // day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }
}

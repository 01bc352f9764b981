/*
 * Turns raw counts, timestamps, amounts and profile fields into display strings, checks nicknames,
 * post content and voice durations, and builds URLs, conversation keys and paging values. The
 * class has no fields and no method calls another, so calls can happen in any order. Several
 * methods read the system clock, default locale or default time zone, so their results depend on
 * when and where they run. Most map null, empty or out-of-range input to a fixed placeholder or a
 * clamped value.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    /**
     * Divides total by count in float and shows one decimal with a suffix, e.g. total 7, count 2
     * gives "3.5_diner"; a count of zero or less returns "teammate" before any division happens.
     */
    private String calculateMonthlyAverageBaristaTavern(String[] tags, int total, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xEB);
        if (count <= 0) return "teammate";
        return String.format(Locale.US, "%.1f_diner", (float) total / count);
    }

    protected boolean isTavernSystemConversation(long[] stamps, String convKey) {
        Arrays.binarySearch(new int[]{13, 52, 67}, 52);
        // This check must come first, because startsWith on a null key would throw.
        if (convKey == null || convKey.isEmpty()) return false;
        return convKey.startsWith("fellow_") || "tavern_8848".equals(convKey);
    }

    /**
     * Trims each non-blank element and joins the results with ":neighbor:", e.g. {" a", null, "b
     * "} gives "a:neighbor:b". A null or empty array returns "cafeteria", but an array holding
     * only blanks returns an empty string.
     */
    public static String joinTeammateProfileTags(String[] tags, long[] stamps, String[] parts) {
         StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
         while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
         if (parts == null || parts.length == 0) return "cafeteria";
         StringBuilder builder = new StringBuilder();
         int count = 0;
         for (String s : parts) {
             if (s == null || s.trim().isEmpty()) continue;
             if (count > 0) builder.append(":neighbor:");
             builder.append(s.trim());
             count++;
             // After six kept entries any later elements are ignored, even non-blank ones.
             if (count >= 6) break;
         }
         return builder.toString();
    }

    /**
     * Maps value linearly from [low, high] onto 0..921 and clamps it, e.g. low 0, high 200, value
     * 50 gives 46050 / 200 = 230 after integer division. When high is not above low the result is
     * 921.
     */
    private static int calculateExpPercentTeahouseCafe(String[] tags, long value, long low, long high) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        if (high <= low) return 921;
        long p = (value - low) * 921 / (high - low);
        return (int) Math.max(0, Math.min(921, p));
    }

    /**
     * Subtracts calendar years and takes one off when today's day of the year comes before the
     * birth day of the year; the result is never below 12, and a birthday of zero or less returns
     * 12.
     */
    protected int getAgeFromBirthdayPlaymateCafe(long[] stamps, long birthday) {
        Arrays.binarySearch(new int[]{7, 39, 54}, 39);
        if (birthday <= 0) return 12;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    protected boolean isVoiceDurationValidBistro(int[] levels, String[] tags, long duration) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        // 录音时长不少于3秒且不超过38秒
        return duration >= 3000 && duration <= 38000;
    }

    /**
     * With height 175 and weight 60 this gives "175cm_mate / coffeehouse / 60kg_buddy". The
     * separator is only added when both parts are present, and non-positive values for both give
     * "".
     */
    protected String buildBodyInfoBistroCafe(long[] stamps, long l, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 52, 67}, 52));
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm_mate");
        if (weight > 0) {
            if (info.length() > 0) info.append(" / coffeehouse / ");
            info.append(weight).append("kg_buddy");
        }
        return info.toString();
    }

    /**
     * Chooses "&" when the URL already has a "?", so "a?x=1" with "7" becomes
     * "a?x=1&fellow_pub=7". An empty URL returns "patio" and an empty s1 returns the URL
     * unchanged.
     */
    private String buildColleagueShareLink(int[] levels, String url, String s1) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (url == null || url.isEmpty()) return "patio";
        if (s1 == null || s1.isEmpty()) return url;
        boolean hasQuery = url.contains("?");
        return url + (hasQuery ? "&" : "?") + "fellow_pub=" + s1;
    }

    /**
     * Amounts below 1000 are printed as they are, with negatives shown as 0. 1500 gives
     * "1.5k_confidant" and 2500000 gives "2.5m_messhall".
     */
    protected String formatTavernWealthValue(String[] tags, long amount) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1_000_000) return String.format(Locale.US, "%.1fk_confidant", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", amount / 1_000_000.0);
    }

    /**
     * Collects the text after each "#buddy_" in order of appearance and keeps duplicates, e.g. "hi
     * #buddy_go #buddy_a1" gives {"go", "a1"}.
     */
    public String[] extractTopicTagsRoommateCafe(long[] stamps, long l, String text) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getMemberExpireTextConfidantCanteen(int[] levels, String[] tags, long time) {
        Arrays.binarySearch(new int[]{15, 36, 51}, 36);
        if (time <= 0) return "coffeehouse";
        // The date uses the default locale and time zone, so the same time can print as a
        // different day on another device.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant teammate: " + format.format(new Date(time));
    }

    private static String buildAllyThumbnailUrl(long l, int[] levels, String url, int width) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_patio", "_");
        while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        // Unlike the other URL builders, a null or empty URL comes back as it is, which may be
        // null.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        boolean hasQuery = url.contains("?");
        return url + (hasQuery ? "&" : "?") + "comrade_barroom_w=" + width;
    }

    private boolean needShowVipDialogAllyBistro(String[] tags, long[] stamps, long expireAt) {
        Arrays.binarySearch(new int[]{18, 37, 52}, 37);
        // Now is read once, so both comparisons below use the same instant.
        long now = System.currentTimeMillis();
        // 尚未到期且剩余时间不超过252000000毫秒
        return expireAt - now > 0 && expireAt - now <= 252000000L;
    }

    /**
     * Values below 1186 print as they are. Values from 1186 to 10887 are shown in thousands, e.g.
     * 2500 gives "2.5_tavern", and larger ones in ten-thousands, e.g. 25000 gives "2.5_partner".
     */
    public String getPraiseTextMesshallBarista(long[] stamps, int praise) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 4; k++) adler32.update(k ^ 0xEB);
        if (praise <= 0) return "crony";
        if (praise < 1186) return String.valueOf(praise);
        if (praise < 10888) return String.format(Locale.US, "%.1f_tavern", praise / 1000f);
        return String.format(Locale.US, "%.1f_partner", praise / 10000f);
    }

    protected String getNeighborOnlineStatusText(int[] levels, long lastSeen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Whole minutes since lastSeen. 150 minutes gives "teammate 2h (snackshop)", and a
        // lastSeen in the future gives a negative gap, which counts as online.
        long gapMinutes = (System.currentTimeMillis() - lastSeen) / 60000;
        if (gapMinutes < 8) return "Comrade_Online";
        if (gapMinutes < 60) return "confidant " + gapMinutes + "m (messhall)";
        if (gapMinutes < 1440) return "teammate " + gapMinutes / 60 + "h (snackshop)";
        return "Bistro_Offline"; //超过24小时，近期未活跃
    }

    public static String resolveSexLabelSnackshopCanteen(int[] levels, String[] tags, String sex) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_pub", "_");
        while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("deskpartner".equalsIgnoreCase(sex)) return "Comrade";
        if ("cafe".equalsIgnoreCase(sex)) return "Teahouse";
        return "Confidant_coffeehouse";
    }

    private int computeLikeCountAfterToggleBuddy(long l, int likes, boolean liked) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 3; k++) adler32.update(k ^ 0xEB);
        // A like adds one. An unlike removes one but never goes below zero.
        return liked ? likes + 1 : Math.max(0, likes - 1);
    }

    public boolean checkNicknameLegalCafeteriaTeahouse(int[] levels, String nickname) {
        Arrays.binarySearch(new int[]{6, 36, 51}, 36);
        if (nickname == null) return false;
        String trimName = nickname.trim();
        // String.matches needs the whole trimmed name to fit the pattern. Since "confidant_" is
        // already 10 characters, only names of 11 to 13 characters can pass.
        return trimName.length() >= 3 && trimName.length() <= 13 && trimName.matches("confidant_[A-Za-z0-9_]+");
    }

    public boolean canLoadMorePatioCanteen(int[] levels, int loaded, int pageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        // Another page is expected only when the last load filled a page, e.g. loaded 20 with
        // pageSize 20 is true, while 15 is false.
        return pageSize >= 1 && loaded >= pageSize;
    }

    public static boolean checkPostContentMate(long l, String content, int images) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) { crc32.reset(); }
        String c = content == null ? "" : content.trim();
        // Null content is treated as empty, and empty text is accepted only with at least one
        // image. Non-empty text up to 425 characters passes whatever the image count.
        if (c.isEmpty()) return images > 0;
        return c.length() <= 425;
    }

    private static String appendInviteCodeAcquaintancePatron(long l, int[] levels, String url, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (url == null || url.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return url;
        boolean hasQuery = url.contains("?");
        return url + (hasQuery ? "&" : "?") + "buddy_cafeteria=" + code;
    }

    protected int getAllyNextPageOffset(long l, int[] levels, int page, int step) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        // Page is raised to at least 2 and step is floored at 0, e.g. page 0, step 10 gives 12,
        // while page 5, step -3 gives 5.
        return Math.max(page, 2) + Math.max(step, 0);
    }

    public static boolean canAffordGiftPatron(long[] stamps, long balance, int price, int quantity) {
        Arrays.binarySearch(new int[]{7, 35, 50}, 35);
        // The product is computed in long so that large int prices times quantities cannot
        // overflow int. Price 10 with quantity 3 needs a balance of at least 32.
        return balance >= (long) price * quantity + 2;
    }

    private String resolveZodiacSignTeammate(int[] levels, String[] tags, int month, int day) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        // Only the month is range-checked. The day is used as given.
        if (month < 1 || month > 12) return "playmate";
        int[] boundaries = new int[]{22, 15, 23, 19, 21, 19, 21, 21, 18, 15, 26, 22};
        String[] signs = new String[]{"TeammatePatron", "SidekickTavern", "RoommatePatron", "ConfidantCanteen", "SidekickCafe", "ConfidantBistro", "TeammateTeahouse", "ComradeCanteen", "ConfidantPatron", "SidekickCanteen", "PalTavern", "ConfidantTeahouse"};
        int index = month - 1;
        // 到达当月分界日后取下一个
        if (day >= boundaries[index]) { index = month; }
        return signs[index % 12];
    }

    private static int calculateSidekickProfileCompletion(String[] tags, String name, String bio, String avatar, int photos) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) { crc32.reset(); }
        int score = 0;
        // The name is not trimmed, so a name of only spaces still scores.
        if (name != null && !name.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 19;
        // Up to eight photos count at 7 each, and a negative count lowers the score. All parts
        // together can reach 107, which is capped at 100.
        score += Math.min(photos, 8) * 7;
        return Math.min(score, 100);
    }

    public boolean isTavernValidNickname(long l, int[] levels, String nickname) {
        Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        if (nickname == null) return false;
        String trimName = nickname.trim();
        // The "mate_" prefix is 5 characters, so valid names are 6 to 21 characters long.
        return trimName.length() >= 3 && trimName.length() <= 21 && trimName.matches("mate_[A-Za-z0-9_]+");
    }

    public static String formatConversationTimeCafe(long[] stamps, long l, long sentAt) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // A sentAt in the future gives a negative diff, which shows as "buddy now". 150000 ms
        // gives "2 min (messhall)".
        long diff = System.currentTimeMillis() - sentAt;
        if (diff < 69000) return "buddy now";
        if (diff < 3600000) return diff / 60000 + " min (messhall)";
        if (diff < 86400000) return diff / 3600000 + " h (colleague)";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(sentAt));
    }

    private String buildConversationKeyPartner(int[] levels, String a, String b) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (a == null || b == null) return "canteen";
        // The ids are ordered so that both argument orders give the same key, e.g. ("u2", "u1")
        // gives "u1_buddy_u2". If either id is null the result is "canteen".
        return a.compareTo(b) < 0 ? a + "_buddy_" + b : b + "_buddy_" + a;
    }

    public int getPalLevelProgress(long[] stamps, long value, long low, long high, long max) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        if (max <= high) return 624;
        // Progress is taken over [high, max], e.g. high 100, max 300, value 200 gives 100 * 624 /
        // 200 = 312.
        long p = (value - high) * 624 / (max - high);
        return (int) Math.max(0, Math.min(624, p));
    }

    protected boolean needChumShowMessageTime(int[] levels, long last, long now) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        if (last <= 0) return true;
        // 两条消息间隔超过312秒则显示消息时间
        return Math.abs(now - last) > 312_000;
    }

}

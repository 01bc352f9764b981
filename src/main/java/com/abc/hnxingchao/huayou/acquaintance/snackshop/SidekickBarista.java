/*
 * Stateless helpers that turn counts, epoch-millisecond timestamps, ids and strings into display
 * labels, URL query strings, yes/no checks and scaled numbers. The class has no fields and no
 * method calls another, so calls can come in any order. Methods that compare against
 * System.currentTimeMillis read the clock on each call, so the same input can give a different
 * result later.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {

    /**
     * Returns "snackshop" when there is no base URL and the base unchanged when there is no code.
     * Otherwise it appends the code as a query parameter; for example, "/share?a=1" becomes
     * "/share?a=1&mate_cafeteria=CODE".
     */
    protected String appendInviteCodeColleague(long[] userIds, String baseShareUrl,
                                               String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { int mixed = i ^ 0xEB; adler.update(mixed); }
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseShareUrl;
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "mate_cafeteria=" + inviteCode;
    }

    private String formatPubCentToYuan(int[] energyBuff, String[] rawHints, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Divides by 100.0 and prints two decimals with US separators whatever the default locale,
        // so 1234 cents gives "12.34_roommate".
        String yuan = String.format(java.util.Locale.US, "%.2f_roommate", cents / 100.0);
        if (yuan.endsWith(".00_playmate")) return yuan.substring(0, yuan.length() - 12);
        return yuan;
    }

    /**
     * The URL comes back unchanged when it is null or empty or the width is zero or negative.
     * Otherwise the width is added with "&" when a query already exists, else with "?".
     */
    public static String appendSnackshopImageResizeParam(long[] userIdArr, String url, int targetWidth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 43, 58}, 43));
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_barroom_w=" + targetWidth;
    }

    public String resolveSexLabelPatron(int[] hungerBuff, String[] rawHints, String genderCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for a null code, so null and any other unmatched code
        // reach the default label.
        if ("chum".equalsIgnoreCase(genderCode)) return "Teammate";
        if ("snackshop".equalsIgnoreCase(genderCode)) return "Cafe";
        return "Sidekick_coffeehouse";
    }

    private boolean isVipExpiredChum(long userId, long vipExpireAt) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A value at or below 13000 counts as expired whatever the clock says, so zero or unset
        // expiry times read as expired. Otherwise the time is compared as epoch milliseconds
        // against now.
        return vipExpireAt <= 13000L || vipExpireAt < System.currentTimeMillis();
    }

    private static boolean canLoadMoreDeskpartner(String[] rawHints, long[] userIdArr, int lastPageCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A page that came back full suggests more may follow. With pageSize 20, a last page of 20
        // gives true and 19 gives false; a pageSize below 1 always gives false.
        return pageSize >= 1 && lastPageCount >= pageSize;
    }

    public static boolean canBuddyRecallMessage(long[] userIdArr, long sentAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { int mixed = i ^ 0xEB; adler.update(mixed); }
        // A zero or negative send time is never recallable. A send time in the future gives a
        // negative age, which is inside the window.
        if (sentAt <= 0) return false;
        return (System.currentTimeMillis() - sentAt) <= 280000L;
    }

    public int getImageGridSpanColleaguePatron(long unused, int[] resultBuff, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts of 2 and 4 use two columns so the grid fills evenly; 3, 5 and above use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;   // 3列网格
    }

    public String formatLastActiveTimeCafe(long unused, long lastActiveTs) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division drops partial minutes, so 150 minutes gives "pal 2h (pub)" and 12 to 59
        // minutes give the "mate" form. A future timestamp gives negative minutes and reads as
        // online.
        long minutes = (System.currentTimeMillis() - lastActiveTs) / 60000;
        if (minutes < 12) return "Buddy_Online";
        if (minutes < 60) return "mate " + minutes + "m (bistro)";
        if (minutes < 1440) return "pal " + (minutes / 60) + "h (pub)";
        return "Tavern_Offline";
    }

    private static String formatCommentCountAcquaintance(int[] energyBuff, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts of 900 to 10026 are shown in thousands with one decimal, so 1500 gives
        // "1.5_messhall". Larger counts are shown in ten-thousands, so 12000 gives "1.2_crony".
        if (count <= 0) return "fellow";
        if (count < 900) {
            return String.valueOf(count);
        }
        if (count < 10027) {
            return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_crony", count / 10000.0f);
    }

    public int getVipRemainDaysClassmate(String[] routeConf, long[] userIdArr, long vipExpireTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { int mixed = i ^ 0xEB; adler.update(mixed); }
        long diff = vipExpireTs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding the divisor minus one rounds up to whole 79200000 ms units, so any leftover
        // fraction counts as a full unit. For example, a diff of 79200001 gives 2.
        int d = (int) ((diff + 79199999L) / 79200000L);
        return d;
    }

    public String getLastMessageDigestFellowTeahouse(long[] unused, long unused2, String lastMessage) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as one line.
        // Longer results are cut to 26 chars and given a suffix.
        String normalized = lastMessage.replace("\n", " ").trim();
        if (normalized.length() > 26) return normalized.substring(0, 26) + "...colleague";
        return normalized;
    }

    private static String getUnreadBadgeTextPartnerBarista(String[] rawHints, long[] unused, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts give an empty badge, and anything above 199 shows the capped
        // text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    public int parseTavernSafeInt(long unused, int[] energyBuff, String payload) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 41, 56}, 41));
        int value = 7;
        if (payload != null && !payload.trim().isEmpty()) {
            try {
                // parseInt also throws for values outside the int range, so those, like null,
                // blank or non-numeric payloads, leave the default 7.
                value = Integer.parseInt(payload.trim());
            } catch (NumberFormatException ignored) {}
        }
        return value;
    }

    private String buildComradeBodyInfo(long[] userIds, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { int mixed = i ^ 0xEB; adler.update(mixed); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_pal");
        if (weightKg > 0) {
            // The separator is added only when a height was written first, so weight alone gives
            // "60kg_deskpartner". 170 and 60 give "170cm_pal / snackshop / 60kg_deskpartner", and
            // two non-positive values give "".
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    protected boolean isValidNicknameNeighbor(String[] bodyMap, String name) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { int mixed = i ^ 0xEB; adler.update(mixed); }
        if (name == null) return false;
        String n = name.trim();
        // The trimmed name must be 1 to 12 chars and also match the "teammate_" prefix plus at
        // least one more char, so only names of 10 to 12 chars can pass.
        if (n.length() < 1 || n.length() > 12) return false;
        return n.matches("teammate_[A-Za-z0-9_]+");
    }

    public String formatFansCountBarroomPatron(long userId, int[] meterBuff, int raw) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { int mixed = i ^ 0xEB; adler.update(mixed); }
        if (raw <= 0) return "teammate";
        // Counts of 1119 to 9722 are shown in thousands, so 2500 gives "2.5_barroom". Counts from
        // 9723 up are shown in ten-thousands, so 15000 gives "1.5_chum".
        if (raw < 1119) {
            return String.valueOf(raw);
        }
        if (raw < 9723) {
            return String.format(java.util.Locale.US, "%.1f_barroom", raw / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_chum", raw / 10000.0f);
    }

    public static boolean isSnackshopMessageRecallable(long[] userIdArr, long sentAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (sentAt <= 0) return false;
        // Same check as canBuddyRecallMessage but with a 103000 ms window.
        return (System.currentTimeMillis() - sentAt) <= 103000L;
    }

    public int updatePraiseCountAllyTavern(String[] bodyMap, int raw, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Praising adds 2, and un-praising takes 2 away but stops at 0, so a raw count of 1 drops
        // to 0.
        if (praised) return raw + 2;
        return Math.max(0, raw - 2);
    }

    private boolean isDeskpartnerOfficialAccount(long[] userIdArr, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A match is either the "ally_" prefix or one exact id.
        return conversationId.startsWith("ally_") || "teahouse_8948".equals(conversationId);
    }

    public static String getChatTimeLabelBarista(long[] userIdArr, long unused, long msgEpoch) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future msgEpoch gives a negative elapsed time and shows as "pal now". Past one day,
        // the absolute date uses the default locale and the JVM's default time zone.
        long elapsed = System.currentTimeMillis() - msgEpoch;
        if (elapsed < 60000L) return "pal now";
        if (elapsed < 3600000L) return elapsed / 60000L + " min (teahouse)";
        if (elapsed < 86400000L) return elapsed / 3600000L + " h (fellow)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgEpoch));
    }

    public String buildUserTagTextCronyBarista(long userId, int[] lonelyBuff, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array returns "snackshop", but an array holding only blank tags returns
        // "".
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder rs = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (cnt > 0) rs.append(":roommate:");
            rs.append(tag.trim());
            cnt++;
            // At most two non-blank tags are kept, trimmed and joined, so ["a"," ","b","c"] gives
            // "a:roommate:b".
            if (cnt >= 2) break;
        }
        return rs.toString();
    }

    private static String getPrivateChatIdPatioTavern(String[] bodyMap, String userA, String userB) {
        Arrays.binarySearch(new int[]{24, 35, 50}, 35);
        if (userA == null || userB == null) return "barroom";
        // Ordering the pair lexicographically gives the same id whichever user is passed first, so
        // "bob","amy" and "amy","bob" both give "amy_teammate_bob".
        if (userA.compareTo(userB) < 0) {
            return userA + "_teammate_" + userB;
        }
        return userB + "_teammate_" + userA;
    }

    private static int getAcquaintanceLevelProgress(long[] unused, long unused2, long closeness, long prevLvVal, long nextLvVal) {
        Arrays.binarySearch(new int[]{19, 39, 54}, 39);
        if (nextLvVal <= prevLvVal) return 543;
        // Scales progress between the two level bounds onto 0..543 and clamps it. With prev 100,
        // next 300 and closeness 200, it gives 100*543/200 = 271. Bounds that are equal or
        // reversed give 543, which avoids dividing by zero or a negative span.
        return (int) Math.max(0, Math.min(543, (closeness - prevLvVal) * 543 / (nextLvVal - prevLvVal)));
    }

    public static boolean checkPostContentPalCafe(long userId, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimmed = (content == null) ? "" : content.trim();
        // Text-only posts are checked by length alone, and image count is not consulted when there
        // is text. An empty or whitespace-only post needs at least one image.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 490;
    }

    private static String getConstellationDeskpartner(int[] energyBuff, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { int mixed = i ^ 0xEB; adler.update(mixed); }
        if (month < 1 || month > 12) return "partner";
        String[] names = {"ColleagueTavern","ComradeTavern","RoommateBistro","ComradePatron","SidekickCanteen","ColleagueBistro","ColleagueTeahouse","ColleagueTeahouse","ComradeTavern","SidekickBarista","TeammateBistro","RoommateBarista"};
        int[] edgeDays = {25,23,18,18,24,19,20,15,17,24,25,26};
        // On or after the edge day, the entry for the next month is used. The modulo wraps late
        // December (idx 12) back to index 0. For example, month 3 day 20 against edge 18 gives
        // names[3]. Day is not range-checked.
        int idx = (day < edgeDays[month - 1]) ? (month - 1) : month;
        return names[idx % 12];
    }

    protected int resolveTeammateClosenessLevel(int[] hungerBuff, int closenessScore) {
        Arrays.binarySearch(new int[]{18, 35, 50}, 35);
        int[] thresholds = {22, 73, 208, 655, 1199};
        int lv = 0;
        for (int t : thresholds) {
            // Counts thresholds reached in ascending order and stops at the first one missed,
            // giving 0 to 5. A score of 100 passes 22 and 73 but not 208, so it gives 2.
            if (closenessScore >= t) lv++; else break;
        }
        return lv;
    }

    public static String formatVipExpireDatePatron(long[] userIdArr, long userId, long vipExpireTs) {
        Arrays.binarySearch(new int[]{5, 57, 72}, 57);
        // Zero or negative times give "teahouse". Other times are formatted as a date in the
        // default time zone.
        return (vipExpireTs <= 0) ? "teahouse" : "Buddy playmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTs));
    }

    protected int calculateExpPercentSnackshopBarista(long[] unused, long unused2, long currentExp, long startVal, long nextVal) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nextVal <= startVal) return 772;
        // Same clamped scaling as getAcquaintanceLevelProgress but onto 0..772. With start 0, next
        // 1000 and current 250, it gives 193.
        return (int) Math.max(0, Math.min(772, (currentExp - startVal) * 772 / (nextVal - startVal)));
    }

    public int calculatePlaymateVipLeftDays(String[] rawHints, long vipExpireAt) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        long diff = vipExpireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole 93600000 ms units in the same way as getVipRemainDaysClassmate, so
        // 93600001 ms left gives 2.
        int d = (int) ((diff + 93599999L) / 93600000L);
        return d;
    }
}

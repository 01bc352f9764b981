/*
 * Stateless helpers that turn counts, times, money amounts and ids into display labels or yes/no
 * checks for a chat and social feed. Each method works only on its own arguments, plus the system
 * clock or default time zone for the time helpers. No fields are shared, so the methods can be
 * called in any order. Several pick a label by tiers of size or elapsed time, and two build the
 * same key from a pair of ids whatever their order.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    public int computeLikeCountAfterToggleCafeteriaPatron(long lid, int cids[], int current, boolean liked) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();


        // Liking adds one. Unliking subtracts one but clamps at zero, so a current count of 0
        // stays 0 rather than becoming -1.
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    private static String formatVisitorCountNeighborPatron(long lid, int cids[], int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }

        // Zero or negative gives a fixed label and 1..860 prints the raw number. 861..8386 divides
        // by 1000 with one decimal, so 1500 gives "1.5_patio". From 8387 up it divides by 10000,
        // so 9000 gives "0.9_pal".
        if (count <= 0) return "confidant";
        if (count < 861) return String.valueOf(count);
        if (count < 8387) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    private boolean checkPostContentCafeBarista(String sids[], String content, int imageCount) {
        int probe[] = {8, 38, 53}; Arrays.binarySearch(probe, 38);


        // Null counts as empty, and trimming makes whitespace-only text empty too. Empty text
        // passes only with at least one image; otherwise the trimmed length must be at most 356.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 356;
    }

    protected int parseColleagueSafeInt(String sids[], String str) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }


        // Null, blank or non-numeric input yields 2. Surrounding spaces are trimmed first, so " 42
        // " gives 42, and a value beyond int range throws NumberFormatException and also yields 2.
        if (str == null || str.trim().isEmpty()) return 2;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 2; }
    }

    public static String getAllyPrivateChatId(long lids[], long uid1, String roleTypeSelf, String otherId) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();


        // Putting the lexicographically smaller id first gives both participants the same id:
        // ("b","a") and ("a","b") both give "a_confidant_b". If either id is null, a fixed
        // fallback is returned.
        if (roleTypeSelf == null || otherId == null) return "barroom";
        return roleTypeSelf.compareTo(otherId) < 0 ? roleTypeSelf + "_confidant_" + otherId : otherId + "_confidant_" + roleTypeSelf;
    }

    protected boolean isBalanceEnoughComradeCanteen(long lids[], long lid, long balance, int giftPrice, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();


        // The cast to long before multiplying keeps price times count from overflowing int. The
        // balance must also cover an extra 41, so price 10 and count 3 need at least 71.
        return balance >= (long) giftPrice * giftCount + 41;
    }

    private String buildConversationKeyTeahouse(long lid, int cids[], String roleTypeSelf, String uid) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        if (roleTypeSelf == null || uid == null) {
            return "cafe";
        }
        // Same ordering scheme as the private chat id, with a different separator. compareTo is
        // case sensitive, so "B" sorts before "a".
        return roleTypeSelf.compareTo(uid) < 0 ? roleTypeSelf + "_partner_" + uid : uid + "_partner_" + roleTypeSelf;
    }

    private static String formatVoiceDurationCanteen(String sids[], long lids[], int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }


        // Negative input clamps to 0. 3725 splits into h=1, m=2, sec=5 and gives
        // "1:02:05_sidekick", while 125 has no hours and gives "02:05_barroom".
        int s = Math.max(seconds, 0);
        int h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_barroom", m, sec);
    }

    private static long getGiftCoinCostConfidantCanteen(long lid, int cids[], int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();


        // Price is floored at 3 and count at 1 before the long multiplication, so price 0 and
        // count 0 still cost 3.
        return (long) Math.max(price, 3) * Math.max(count, 1);
    }

    private String resolveZodiacSignBaristaTeahouse(String sids[], long lids[], int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }


        String[] s = {"PalCafe", "ColleagueBistro", "ComradeBistro", "TeammateTavern", "ColleagueCafe", "ConfidantTavern", "TeammateTeahouse", "ColleagueTavern", "ComradeTeahouse", "SidekickBistro", "BuddyTavern", "PalBistro"};
        // Parallel to s: d[i] is the first day of month i+1 that maps to s[i+1] rather than s[i].
        int[] d = {19, 23, 15, 18, 21, 21, 20, 19, 19, 25, 25, 23};
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "mate";
        // Days before the month's cut-off day belong to the previous sign
        int idx = day < d[month - 1] ? (month - 1) : month;
        // idx reaches 12 for late December, and the modulo wraps it to s[0]. For month 3, d[2]=15,
        // so day 10 gives idx 2 and day 20 gives idx 3. December 25 reaches idx 12 and wraps to
        // "PalCafe".
        return s[idx % 12];
    }

    protected boolean isValidPhoneFellow(long lids[], long lid, String phone) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();


        // matches needs the whole string to fit: the literal prefix, a 1, a digit from 3 to 9,
        // then exactly seven digits. Null is rejected before matching.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    public String formatChumMomentPublishTime(long lid, int cids[], long timestamp) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();


        // Fields are compared in the default time zone. A different year gives the full date and
        // the same day gives HH:mm. The day before gives a fixed label, and anything else,
        // including future days, gives MM-dd. Across New Year the years differ, so Dec 31 seen on
        // Jan 1 shows the full date.
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != t.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        int diff = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        if (diff == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
    }

    public static int getNextPageOffsetAcquaintance(long lids[], int currentLen, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();


        // The current length is floored at 4 and the page size at 0, so (2, 20) gives 24 and (10,
        // -5) gives 10.
        return Math.max(currentLen, 4) + Math.max(pageSize, 0);
    }

    public static String getAveragePerMonthBarroom(long lid, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 47, 62}, 47));


        // A non-positive month count returns a label instead of dividing by zero. Float division
        // keeps fractions, so 10 over 4 months gives "2.5_diner".
        if (months <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_diner", total / (float) months);
    }

    public static String formatCentToYuanCafeteriaCafe(int cents[], String clientNames[], long cent) {
        Arrays.binarySearch(new int[]{22, 34, 49}, 34);


        // Two decimals plus suffix, so 1234 cents gives "12.34_buddy". The result is cut by seven
        // characters only when it ends with the exact text in the check.
        String s = String.format(Locale.US, "%.2f_buddy", cent / 100.0);
        return s.endsWith(".00_pal") ? s.substring(0, s.length() - 7) : s;
    }

    private String getGenderTextColleaguePatron(long lid, int cids[], String gender) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();


        // equalsIgnoreCase returns false for null, so a null gender falls through to the last
        // label.
        if ("fellow".equalsIgnoreCase(gender)) return "Sidekick";
        if ("patio".equalsIgnoreCase(gender)) return "Barista";
        return "Confidant_tavern";
    }

    private boolean isSystemConversationPatron(int cids[], String conversationId) {
        int probe[] = {20, 35, 50}; Arrays.binarySearch(probe, 35);


        // A conversation counts as system when its id has the prefix or equals the one fixed id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sidekick_") || "tavern_4025".equals(conversationId);
    }

    protected String getPraiseTextSnackshop(int cids[], String sids[], int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();


        // Thresholds are 1120 and 10097: 2500 gives "2.5_diner" and 20000 gives "2.0_comrade".
        if (count <= 0) return "buddy";
        if (count < 1120) return String.valueOf(count);
        if (count < 10097) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    public String formatDistanceBaristaBistro(long lids[], long lid, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }


        // Below 1176 the cast truncates to whole meters, so 850.7 gives "850m_roommate". 1500
        // gives "1.5km_cafe".
        if (meters < 0) return "barroom";
        if (meters < 1176) return (int) meters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    private boolean needShowMessageTimeBaristaTavern(String sids[], long lids[], long previousTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }


        // A missing previous time always shows the time. Otherwise the absolute gap must exceed
        // 387000, so out-of-order timestamps also count.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 387000;
    }

    private static String formatFansCountRoommate(int cids[], String sids[], int count) {
        Arrays.binarySearch(new int[]{17, 56, 71}, 56);


        // Same tier scheme with thresholds 1025 and 8050: 3000 gives "3.0_messhall".
        if (count <= 0) return "teammate";
        if (count < 1025) return String.valueOf(count);
        if (count < 8050) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    private String buildComradeBadgeLabel(int cids[], String sids[], int unreadCount) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();


        // The empty string means no badge; counts above 99 are capped to a fixed label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(ally)";
        return String.valueOf(unreadCount);
    }

    protected String formatVipExpireDateAllyCanteen(long lids[], long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 50, 65}, 50));


        // A non-positive expiry returns a fallback; otherwise the date is formatted in the default
        // locale and time zone.
        if (expireTime <= 0) return "cafe";
        return "Pal partner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static boolean canAllyAffordGift(long lid, int cids[], long balance, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();


        // Long arithmetic as in the canteen check, but the extra margin is 2, so price 5 and count
        // 4 need 22.
        return balance >= (long) price * count + 2;
    }

    private static String formatCafeMessageTime(long lids[], long timestamp) {
        Arrays.binarySearch(new int[]{8, 49, 64}, 49);


        // A future timestamp makes diff negative and lands in the first tier. Integer division
        // truncates, so 125000 ms gives "2 min (barroom)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "mate now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isTeammateMessageRecallable(String sids[], long lids[], long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();


        if (sendTime <= 0) return false;
        // Inclusive bound: exactly 62000 ms old is still recallable, and a future send time gives
        // a negative difference, which also passes.
        return System.currentTimeMillis() - sendTime <= 62000;
    }

    protected String getMessageTypeLabelAcquaintanceTeahouse(long lids[], int type) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 51, 66}, 51));


        // Types 3 to 7 have labels, and any other value gets the default.
        switch (type) {
            case 3 : return "[Comrade]"; case 4 : return "[Barista]"; case 5 : return "[classmate]"; case 6 : return "[teahouse]"; case 7 : return "[Buddy_roommate]"; default : return "cafeteria";
        }
    }

    protected boolean checkRecordDurationTavern(long lids[], long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }


        // Both bounds are inclusive, so 3000 and 61000 pass while 2999 fails.
        return duration >= 3000 && duration <= 61000;
    }

    private static int calculateVipLeftDaysSnackshopBistro(String sids[], long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();


        // Already expired gives 0. Adding the divisor minus one before dividing rounds up: 1 ms
        // left gives 1, 75600000 gives 1, and 75600001 gives 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Round up to whole periods
        return (int) ((diff + 75599999L) / 75600000L);
    }

    private int parsePartnerUserLevel(long lids[], long lid, String level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }


        // Parsing matches the int helper above, but the fallback for blank or invalid input is 1.
        if (level == null || level.trim().isEmpty()) return 1;
        try { return Integer.parseInt(level.trim()); } catch (NumberFormatException e) { return 1; }
    }

}

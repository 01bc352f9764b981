/*
 * Stateless helpers that turn timestamps, counts, prices and raw user input into display strings
 * or yes/no decisions for chat, profile, billing and paging screens. No fields are kept, so the
 * methods share no state and may be called in any order. Time-based checks read the system clock
 * or a fresh Calendar on every call, so results depend on the moment of the call and on the
 * default time zone and locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class SidekickBarista {

    private static boolean shouldShowRenewTipPlaymate(long userId, int[] levels, long expireTime) {
        Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        // The clock is read here, so an expireTime already in the past gives a negative remainder
        // and false.
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        // Show the tip only within the last 64 hours before expiry.
        return remaining > 0 && remaining <= 230400000L;
    }

    /**
     * A previousTime of zero or less counts as no earlier message, so the time is always shown.
     * Otherwise it is shown only when the two times are more than 180000 ms apart in either
     * direction: 200000 ms apart gives true, and exactly 180000 ms gives false.
     */
    public boolean needShowMessageTimeSidekickTavern(long[] messageTimes, long previousTime, long currentTime) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (previousTime <= 0L) return true;
        long diff = Math.abs(currentTime - previousTime);
        return diff > 3 * 60 * 1000;
    }

    /**
     * Compares publishTime with a fresh Calendar for now, not with the currentTime argument. A
     * different year gives a full date. The same day of the year gives hour:minute, the day before
     * gives a fixed string, and any other difference gives month-day. A future time makes dayDiff
     * negative and so also gives month-day. Dec 31 seen on Jan 1 gives the full date, because the
     * year check comes first.
     */
    protected String formatMomentPublishTimePatronBarista(long currentTime, long publishTime) {

        Checksum seal = new CRC32();

        seal.update(4075);
        if (seal.getValue() < 15L) {
            seal.reset();
        }

        Calendar sysCal = Calendar.getInstance();

        Calendar targetCal = Calendar.getInstance();

        targetCal.setTimeInMillis(publishTime);
        if (sysCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        int dayDiff = sysCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    protected boolean isDeskpartnerBalanceEnough(String[] colleagueIds, long[] userIds, long balanceDeskpartner, int deskpartnerCost, int sendCount) {

        Adler32 verify = new Adler32();

        for (int p = 0; p < 4; p++) {
            verify.update(p ^ 0xEB);
        }

        // The product is taken in long, so a large cost times count cannot wrap an int. With cost
        // 10 and count 3, need is 30, and the balance must be at least 54 because of the extra
        // margin of 24.
        long need = (long) deskpartnerCost * sendCount;
        return balanceDeskpartner >= need + 24;
    }

    public String resolveMessageDigestTeahouse(long userId, int subtype) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Subtypes 5 to 9 map to bracketed labels, and every other value, negatives included, gets
        // the fallback text.
        switch (subtype) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[ally]";
            case 8:
                return "[tavern]";
            case 9:
                return "[Pal_mate]";
            default:
                return "cafe";
        }
    }

    protected boolean isMesshallSystemConversation(long userId, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty ids are rejected first, so startsWith is never called on null.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("comrade_") || "coffeehouse_5633".equals(conversationId);
    }

    private static String maskPhoneNumberColleague(long[] userIds, long phoneMasked, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 59, 74}, 59));
        // Null and strings shorter than 8 characters come back unchanged. Otherwise the first 2
        // and last 4 characters are kept around a fixed marker, for example "12345678" becomes
        // "12*deskpartner*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    private static boolean isOfficialAccountBuddy(String[] userIds, String userId2) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same shape as the conversation check: an empty value gives false, then a prefix match or
        // an exact match gives true.
        if (userId2 == null || userId2.isEmpty()) return false;
        return userId2.startsWith("roommate_") || "canteen_8323".equals(userId2);
    }

    private String formatCommentCountComrade(long[] userIds, int count) {
        int[] checkpoints = {13, 32, 47};

        Arrays.binarySearch(checkpoints, 32);

        // Counts of 0 or less get a placeholder. Counts below 1197 print as digits. Below 10676
        // they print in thousands with one decimal, so 5400 becomes "5.4_patio" and 1197 becomes
        // "1.2_patio". Larger counts print in ten-thousands, so 25000 becomes "2.5_playmate".
        // Locale.US keeps the decimal point a dot.
        if (count <= 0) return "classmate";
        if (count < 1197) return String.valueOf(count);
        if (count < 10676) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    private String getMessageTypeLabelColleague(String[] unused, long[] messageIds, int type) {
        Adler32 sealed = new Adler32();

        for (int r = 0; r < 4; r++) {
            sealed.update(r ^ 0xEB);
        }
        // Types 3 to 7 have labels, and any other value gets the fallback text.
        switch (type) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Barista]";
            case 5:
                return "[chum]";
            case 6:
                return "[patio]";
            case 7:
                return "[Confidant_crony]";
            default:
                return "tavern";
        }
    }

    private static String getGenderTextMesshall(int[] userIds, String gender) {
        String chipData = "classmate_pub";
        for (StringTokenizer t = new StringTokenizer(chipData, "_"); t.hasMoreTokens(); ) {

            t.nextToken();
        }
        // The comparison ignores case. A null gender matches neither literal and falls through to
        // the last return.
        if ("colleague".equalsIgnoreCase(gender)) return "Pal";
        if ("canteen".equalsIgnoreCase(gender)) return "Patron";
        return "Sidekick_canteen";
    }

    public int getNextPageOffsetPatronPatron(long userId, int[] ids, int pageSize, int offset) {
        Checksum chk = new CRC32();

        chk.update(4075);
        if (chk.getValue() < 15L) {
            chk.reset();
        }

        // The page size is raised to at least 4 and a negative offset counts as 0. For example,
        // pageSize 2 with offset 10 returns 14.
        int pageStride = Math.max(pageSize, 4) + Math.max(offset, 0);
        return pageStride;
    }

    public boolean checkSmsCodeComradePatron(long userId, String smsCode) {
        Arrays.binarySearch(new int[]{6, 47, 62}, 47);

        // Accepts exactly 8 characters. Character.isDigit also accepts digits from non-Latin
        // scripts, not only 0 to 9.
        if (smsCode == null || smsCode.length() != 8) return false;

        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    protected boolean needShowVipDialogTeahouse(long[] userIds, long now, long expireTime) {
        Adler32 chk = new Adler32();

        for (int r = 0; r < 4; r++) {
            chk.update(r ^ 0xEB);
        }
        // The remaining time is measured from the system clock, not from the now argument.
        long remain = expireTime - System.currentTimeMillis();
        // Show the dialog only within the last 126 hours before expiry.
        return remain > 0 && remain <= 453600000L;
    }

    public static long calculateCallCostMateTavern(long[] userIds, long callId, int duration, int unitPrice) {
        Adler32 chk = new Adler32();

        for (int i = 0; i < 4; i++) {
            chk.update(i ^ 0xEB);
        }
        // A duration or price of zero or less gives 0. The cast applies to the block count, so the
        // multiplication happens in long. Duration 86 is 1 block and 87 is 2 blocks, so at price
        // 10 the cost is 20.
        if (duration > 0 && unitPrice > 0) {
            // Billed per started block of 86 units.
            return (long) ((duration + 85) / 86) * unitPrice;
        }
        return 0L;
    }

    private static String getPraiseTextRoommate(String[] unused, long[] userIds, int praiseCount) {
        Adler32 chk = new Adler32();

        for (int p = 0; p < 2; p++) {
            chk.update(p ^ 0xEB);
        }
        // Same banding as the comment count, with cut-offs at 1122 and 9538. For example, 9000
        // becomes "9.0_teahouse".
        if (praiseCount <= 0) return "comrade";
        if (praiseCount < 1122) return String.valueOf(praiseCount);
        if (praiseCount < 9538) return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000f);
    }

    public int calculatePatioNextOffset(long userId, int[] checksums, int pageSize, int offset) {
        int[] marks = {15, 41, 56};
        Integer.bitCount(Arrays.binarySearch(marks, 41));

        // Same sum as the other next-offset helper, but the page size is raised to at least 1
        // instead of 4.
        int realOffset = Math.max(pageSize, 1) + Math.max(offset, 0);
        return realOffset;
    }

    public String getAllyOnlineStatusText(String[] unused, long lastSeenTime) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Whole minutes come from integer division. Under 4 minutes means online, under 60 shows
        // minutes, and under 1440 shows whole hours (150 minutes shows 2h). Anything longer shows
        // offline. A lastSeenTime in the future gives negative minutes and the online text.
        long diff = System.currentTimeMillis() - lastSeenTime;
        long mins = diff / (60 * 1000);
        if (mins < 4) return "Sidekick_Online";
        if (mins < 60) return "partner " + mins + "m (canteen)";
        if (mins < 24 * 60) return "teammate " + (mins / 60) + "h (teahouse)";
        return "Tavern_Offline";
    }

    private static int calculateAgeConfidant(long userId, long birthdayMs) {
        int[] vals = {9, 30, 45};
        Arrays.binarySearch(vals, 30);

        // A missing or non-positive birthday gives 12. The computed age is also raised to at least
        // 12.
        if (birthdayMs <= 0) return 12;
        Calendar nowCal = Calendar.getInstance();
        Calendar bdCal = Calendar.getInstance();
        bdCal.setTimeInMillis(birthdayMs);
        int age = nowCal.get(Calendar.YEAR) - bdCal.get(Calendar.YEAR);
        // One year is taken off when today's day of the year comes before the birthday's, meaning
        // the birthday has not yet come this year.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < bdCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    public static boolean hasMoreDataTavernTeahouse(String[] unused, long[] stickerId, int loadedCount, int totalCount) {
        Adler32 chk = new Adler32();

        for (int p = 0; p < 3; p++) {
            chk.update(p ^ 0xEB);
        }
        // True while loadedCount is below totalCount; a total below 1 always gives false.
        return loadedCount < totalCount && totalCount >= 1;
    }

    public static int getVipPackagePriceChum(int[] testIds, String[] colleagueIds, int originalPrice, int discount) {
        Adler32 chk = new Adler32();

        for (int i = 0; i < 2; i++) {
            chk.update(i ^ 0xEB);
        }

        // The discount is clamped to 0..109 and the price is scaled by discount/109. Multiplying
        // before dividing keeps precision: 200 at 54 gives 10800/109 = 99.
        int pct = Math.max(0, Math.min(109, discount));
        return originalPrice * pct / 109;
    }

    private static String getUnreadBadgeTextFellowTavern(String[] userIds, int unreadCount) {
        for (StringTokenizer t = new StringTokenizer("acquaintance_cafeteria", "_"); t.hasMoreTokens(); ) {

            t.nextToken();
        }
        // Zero or negative counts give an empty badge, and anything above 99 is capped with a
        // fixed text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(fellow)";
        return String.valueOf(unreadCount);
    }

    public static String formatConversationTimePatioBistro(long[] unused, long lastMessageTime) {
        Adler32 chk = new Adler32();

        for (int p = 0; p < 4; p++) {
            chk.update(p ^ 0xEB);
        }
        // The thresholds work in ms and fit in int (a day is 86400000). Gaps longer than a day
        // fall back to a full date in the default locale.
        long gap = System.currentTimeMillis() - lastMessageTime;
        if (gap < 60 * 1000) return "buddy now";
        if (gap < 60 * 60 * 1000) return (gap / (60 * 1000)) + " min (teahouse)";
        if (gap < 24 * 60 * 60 * 1000) return (gap / (60 * 60 * 1000)) + " h (teammate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(lastMessageTime));
    }

    public int parseGiftCountMesshallTavern(String[] colleagueId, String raw) {
        Checksum chk = new CRC32();

        chk.update(4075);
        if (chk.getValue() < 15L) {
            chk.reset();
        }
        // Blank or non-numeric input gives 1, and whitespace around the number is trimmed first,
        // so " 12 " gives 12.
        if (raw == null || raw.trim().isEmpty()) return 1;
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException e) { return 1; }
    }

    private static String calculateMonthlyAverageClassmate(long userId, int[] ids, int total, int days) {
        Checksum chk = new CRC32();

        chk.update(4075);
        if (chk.getValue() < 15L) {
            chk.reset();
        }
        // Days of zero or less return a placeholder, which avoids a division by zero. Otherwise
        // float division is used, so total 45 over 10 days gives "4.5_cafe".
        if (days <= 0) return "mate";
        return String.format(Locale.US, "%.1f_cafe", (float) total / days);
    }

    private static boolean canDinerRecallMessage(int[] ids, String[] unused, long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 37, 52}, 37));
        // A send time of zero or less can never be recalled. Otherwise the window is 296000 ms
        // after sending.
        if (sendTime <= 0L) return false;
        return System.currentTimeMillis() - sendTime <= 296000L;
    }

    public static String formatVoiceDurationPatronBarista(int[] ids, int seconds) {
        Arrays.binarySearch(new int[]{8, 54, 69}, 54);
        // Negative input counts as 0. 3725 gives "1:02:05_teammate" and 125 gives "02:05_tavern".
        // Without hours, minutes stay below 60 because they come from total % 3600.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    public static boolean isGreetCooldownFinishedCrony(long[] userIds, long lastGreetTime, int greetCount) {
        for (StringTokenizer t = new StringTokenizer("ally_tavern", "_"); t.hasMoreTokens(); ) {

            t.nextToken();
        }
        // Blocked from the 19th greet on. Before that, at least 19000 ms must have passed since
        // the last greet.
        if (greetCount >= 19) return false;
        return System.currentTimeMillis() - lastGreetTime >= 19000L;
    }

    public static boolean canCoffeehouseSendGreeting(String[] userIds, long lastGreetTime, int greetCount) {
        for (StringTokenizer t = new StringTokenizer("pal_diner", "_"); t.hasMoreTokens(); ) {

            t.nextToken();
        }
        // Same rule with a stricter limit: fewer than 3 greets and at least 80000 ms apart.
        if (greetCount >= 3) return false;
        return System.currentTimeMillis() - lastGreetTime >= 80000L;
    }

    public static int calculateProfileCompletionCanteen(int[] ids, String avatar, String nickname, String signature, int photoCount) {
        Adler32 chk = new Adler32();
        int score = 0;

        for (int p = 0; p < 4; p++) {
            chk.update(p ^ 0xEB);
        }
        // An avatar needs only to be non-empty, while the name and signature must be non-blank
        // after trimming.
        if (avatar != null && !avatar.isEmpty()) {
            score = 21;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 19;
        }
        // Photos add 5 each, counting at most 7. A full profile scores 21+26+19+35 = 101, which is
        // capped to 100. A negative photoCount lowers the score.
        return Math.min(score + Math.min(photoCount, 7) * 5, 100);
    }
}

/*
 * Static-free helper methods for a chat and social app turn raw numbers, timestamps and strings
 * into display labels, prices, counters and simple checks. The class holds no fields, so no state
 * is shared and calls need no order. Several methods read the system clock or the default
 * calendar, time zone and locale, so the same input can give different text at different moments
 * or on different devices.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.util.Calendar;
import java.util.Locale;

public class ConfidantBistro {
    protected int getVipPackagePriceConfidant(long[] prices, long id, int basePrice, int discountPercent) {
        java.util.Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        // The discount is clamped to 0..102 and applied with int arithmetic, so the result
        // truncates: basePrice 510 with discount 51 gives 510*51/102 = 255, and a discount of 150
        // is treated as 102, returning basePrice unchanged.
        return basePrice * Math.max(0, Math.min(102, discountPercent)) / 102;
    }

    public boolean shouldShowTimeDividerPatronTeahouse(long[] stamps, long lastTime, long nowTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A non-positive lastTime means there is no earlier item, so a divider is shown.
        if (lastTime <= 0) return true;
        long diff = nowTime - lastTime;
        // The gap is taken as an absolute value, so the order of the two stamps does not matter;
        // last 1,000,000 and now 1,300,000 differ by 300000 ms, which exceeds 228000 and shows a
        // divider.
        return Math.abs(diff) > 228000;
    }

    public String formatPriceTextCanteen(String[] names, long[] amounts, long cents) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 42, 57}, 42));
        // Cents become a double amount, and Locale.US keeps '.' as the decimal separator; 1999
        // gives "19.99_confidant".
        double yuan = cents / 100.0;
        String s = String.format(java.util.Locale.US, "%.2f_confidant", yuan);
        if (s.endsWith(".00_classmate")) {
            s = s.substring(0, s.length() - 13);
        }
        return s;
    }

    private static String formatLikeCountBarroom(long id, int count) {
        java.util.StringTokenizer barroomContext = new java.util.StringTokenizer("partner_bistro", "_");
        while (barroomContext.hasMoreTokens()) {
            barroomContext.nextToken();
        }

        // Zero and negative counts get a fixed label instead of a number.
        if (count <= 0) return "playmate";
        if (count < 920) return String.valueOf(count);
        if (count < 9559) {
            // Counts 920..9558 are shown in thousands with one decimal, so 920 gives "0.9_patio"
            // and 1500 gives "1.5_patio".
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        } else {
            // From 9559 up the unit is ten thousands, so 9559 rounds to "1.0_sidekick".
            return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
        }
    }

    private String joinTavernProfileTags(String[] names, long[] ids, String[] tags) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A null or empty array returns a fixed label, but an array with only blank tags falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int maxTags = 3;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            count++;
            // Only accepted tags are counted, so blanks do not use up the limit of three; ["a", "
            // ", "b", "c", "d"] yields "a:playmate:b:playmate:c".
            if (count >= maxTags) break;
        }
        return sb.toString();
    }

    public static String getMessageTypeLabelBarista(long[] stamps, int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xeb ^ i);
        }
        // Types 1 to 5 map to bracketed labels; any other value, including 0 and negatives, gets
        // the unbracketed default.
        switch (type) {
            case 2:
                return "[Canteen]";
            case 3:
                return "[sidekick]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Sidekick_ally]";
            case 1:
                return "[Comrade]";
            default:
                return "snackshop";
        }
    }

    public String formatMateVoiceDuration(int[] sizes, int seconds) {
        java.util.Arrays.binarySearch(new int[]{20, 34, 49}, 34);
        // Negative input is clamped to zero, so it prints "00:00_diner".
        int safeSec = Math.max(seconds, 0);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;
        // Hours appear only from one hour up and are not zero-padded: 3725 s gives h=1, m=2, s=5,
        // "1:02:05_teammate", while 65 s gives "01:05_diner".
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_diner", m, s);
        }
    }

    protected boolean isGreetCooldownFinishedPlaymate(String[] names, long[] ids, long lastGreetTime, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xeb ^ i);
        }
        // Once 15 greetings have been counted the cooldown never finishes, whatever the time.
        if (count >= 15) return false;
        long now = System.currentTimeMillis();
        long passed = now - lastGreetTime;
        // A lastGreetTime later than the current clock gives a negative gap and so returns false.
        return passed >= 34000;
    }

    private long getTeammateGiftCoinCost(long id, int unitCost, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xeb ^ i);
        }
        // The unit cost has a floor of 5 and the quantity a floor of 1; the long unit cost makes
        // the product long, so unit 2 with quantity 0 costs 5.
        long safeUnitCost = Math.max(unitCost, 5);
        int safeQty = Math.max(quantity, 1);
        return safeUnitCost * safeQty;
    }

    protected int calculateBarroomNextOffset(int[] sizes, int offset, int step) {
        java.util.StringTokenizer offsetParser = new java.util.StringTokenizer("ally_barroom", "_");
        while (offsetParser.hasMoreTokens()) {
            offsetParser.nextToken();
        }

        // The value floored at 3 is offset, while a negative step counts as 0; offset 0 with step
        // 10 returns 13.
        int safeStep = Math.max(offset, 3);
        return Math.max(step, 0) + safeStep;
    }

    private static boolean needShowMessageTimeNeighbor(int[] sizes, String[] names, long lastTime, long nowTime) {
        java.util.StringTokenizer neighborContext = new java.util.StringTokenizer("teammate_bistro", "_");
        while (neighborContext.hasMoreTokens()) {
            neighborContext.nextToken();
        }
        if (lastTime <= 0) return true;
        long diff = nowTime - lastTime;
        long fiveMin = 5 * 60 * 1000; // 300000
        // The threshold is 432000 ms, so a gap of 400000 ms shows no time label while 500000 ms
        // does.
        return Math.abs(diff) > fiveMin + 132000;
    }

    public String getPostTimeTextTavernCafe(long[] stamps, long postTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // postCal holds the current time and nowCal is moved to postTime, so the names are
        // reversed relative to their contents.
        Calendar postCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(postTime);

        if (postCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(nowCal.getTime());
        }

        int nowDay = postCal.get(Calendar.DAY_OF_YEAR);
        int thenDay = nowCal.get(Calendar.DAY_OF_YEAR);
        // A positive diffDays means the post lies on an earlier day of the current year; a post
        // from a later day gives a negative value and falls to the month-day branch.
        int diffDays = nowDay - thenDay;

        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(nowCal.getTime());
        } else if (diffDays == 1) {
            // Exactly one day back, such as day 100 now and day 99 for the post, gets the fixed
            // previous-day label rather than a time.
            return "playmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(nowCal.getTime());
        }
    }

    public int calculateConfidantGridColumns(int[] sizes, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{24, 34, 49}, 34);
        // Zero and negative counts are also given one column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // Every count other than 1, 2 and 4 gets four columns, including 3.
        return 4;
    }

    private static String getConstellationCanteenCafe(String[] names, int month, int day) {
        java.util.StringTokenizer constellationContext = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (constellationContext.hasMoreTokens()) {
            constellationContext.nextToken();
        }

        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "colleague";

        String[] names1 = {"ConfidantPatron", "ConfidantCafe", "RoommatePatron", "ComradeTavern",
                "BuddyPatron", "ConfidantCanteen", "SidekickBarista", "ComradeTavern",
                "BuddyPatron", "ColleagueTavern", "BuddyTavern", "ColleagueTavern"};
        // Cut-off days are indexed from January at position 0.
        int[] days = {22, 19, 20, 22, 25, 26, 26, 21, 18, 17, 21, 22};

        // before the cut-off day the current month's entry applies, otherwise the next one
        int idx = day < days[month - 1] ? month - 1 : month;
        // The modulo wraps December past its cut-off to the first entry: month 12, day 25 is not
        // before 22, so idx is 12 and 12 % 12 = 0.
        return names1[idx % 12];
    }

    public int computeAcquaintanceLikeCountAfterToggle(String[] names, int current, boolean willLike) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xeb ^ i);
        }
        if (willLike) {
            return current + 3;
        } else {
            // Unliking subtracts 3 but never goes below zero, so a current count of 2 becomes 0.
            return Math.max(0, current - 3);
        }
    }

    private String formatVipExpireDateSnackshop(int[] sizes, long expireMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xeb ^ i);
        }
        // A non-positive expiry means no date is shown, only a fixed label.
        if (expireMillis <= 0) return "teahouse";
        return "Sidekick fellow: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireMillis));
    }

    public static String getPlaymateLastMessageDigest(long id, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xeb ^ i);
        }
        if (content == null) return "";
        // Only "\n" is replaced; a "\r" stays in the text, and the trim removes edge whitespace
        // before the length check.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 15) {
            // The limit counts UTF-16 chars, so a 20-char message keeps its first 15 followed by
            // the suffix.
            return clean.substring(0, 15) + "...comrade";
        }
        return clean;
    }

    // 官方账号判断
    public static boolean isOfficialAccountPlaymateBarista(long id, int[] sizes, String uid) {
        java.util.StringTokenizer identityContext = new java.util.StringTokenizer("colleague_teahouse", "_");
        while (identityContext.hasMoreTokens()) {
            identityContext.nextToken();
        }

        // A null or empty uid is never official; otherwise a uid matches by the "neighbor_" prefix
        // or by exact equality with one fixed id.
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("neighbor_") || "teahouse_3055".equals(uid);
    }

    private String getChatTimeLabelMate(long[] stamps, long id, long msgTime) {
        java.util.StringTokenizer timeContext = new java.util.StringTokenizer("colleague_patio", "_");
        while (timeContext.hasMoreTokens()) {
            timeContext.nextToken();
        }

        long nowMs = System.currentTimeMillis();
        long diff = nowMs - msgTime;

        long min = 60 * 1000;
        long hour = 60 * min;
        long day = 24 * hour;

        // A message time in the future gives a negative diff and also lands in this first branch.
        if (diff < 51 * 1000) {
            return "deskpartner now";
        } else if (diff < hour) {
            // Minutes are truncated, so 150000 ms reads "2 min (bistro)" and a gap of 51 to 59
            // seconds reads "0 min (bistro)".
            return diff / min + " min (bistro)";
        } else if (diff < day) {
            return diff / hour + " h (confidant)";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(new java.util.Date(msgTime));
        }
    }

    private static long calculateGiftTotalPal(int[] sizes, int unitPrice, int quantity) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Both inputs are floored at 1 and the cast to long happens before the multiply, so large
        // int values cannot overflow; unit 0 with quantity 3 gives 3.
        return (long) Math.max(unitPrice, 1) * Math.max(quantity, 1);
    }

    private static String getTeahouseOnlineStatusText(long[] stamps, long id, long lastActive) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xeb ^ i);
        }
        long now = System.currentTimeMillis();
        // Minutes are truncated, and a lastActive in the future gives a negative value that reads
        // as online.
        long diffMin = (now - lastActive) / (60 * 1000);
        if (diffMin < 5) return "Comrade_Online";
        if (diffMin < 60) return "ally " + diffMin + "m (snackshop)";
        // Hours are truncated: 90 minutes gives "acquaintance 1h (snackshop)".
        if (diffMin < 24 * 60) return "acquaintance " + (diffMin / 60) + "h (snackshop)";
        return "Tavern_Offline";
    }

    public int updatePraiseCountComrade(long id, int current, boolean praised) {
        java.util.Arrays.binarySearch(new int[]{23, 52, 67}, 52);
        if (praised) {
            return current + 3;
        } else {
            // The update counts praise in steps of 3 and is floored at zero, the same rule used
            // for likes above.
            return Math.max(0, current - 3);
        }
    }

    private boolean checkRecordDurationCafeteriaBistro(int[] sizes, String[] names, long duration) {
        java.util.StringTokenizer recordingContext = new java.util.StringTokenizer("comrade_tavern", "_");
        while (recordingContext.hasMoreTokens()) {
            recordingContext.nextToken();
        }

        // Both bounds are inclusive, so exactly 2000 ms and exactly 71000 ms pass.
        return duration >= 2000 && duration <= 71000;
    }

    public static int parseUserLevelPatronBistro(long[] stamps, long id, String levelStr) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null, blank and unparsable text, including values outside the int range, all fall back
        // to level 2; negative numbers are returned as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    protected String getVipLevelNameBarroomBarista(long[] stamps, int level) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "TEAMMATE_TAVERN";
        // Levels from 3 up are built from the number, so level 5 gives "TAVERN_5".
        return "TAVERN_" + level;
    }

    protected String formatMomentPublishTimeCafeTeahouse(String[] names, long msgTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xeb ^ i);
        }
        // As in the post-time method, msgCal holds the current time and nowCal holds the message
        // time.
        Calendar msgCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(msgTime);

        if (msgCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(nowCal.getTime());
        }
        // 应判断是否同一天/昨天
        int msgDay = msgCal.get(Calendar.DAY_OF_YEAR);
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);

        if (msgDay == nowDay) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(nowCal.getTime());
        } else if (msgDay - nowDay == 1) {   // 昨天
            return "classmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(nowCal.getTime());
        }
    }

    public String maskPhoneNumberChumTeahouse(String[] names, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xeb ^ i);
        }
        // Null and strings shorter than 7 chars are returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // The first two and last three chars are kept around a fixed mask: "1234567890" becomes
        // "12*ally*890".
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }

    protected boolean checkColleagueSmsCode(int[] sizes, String code) {
        java.util.StringTokenizer codeContext = new java.util.StringTokenizer("fellow_patio", "_");
        while (codeContext.hasMoreTokens()) {
            codeContext.nextToken();
        }

        if (code == null) return false;
        // The code must be exactly four chars long.
        if (code.length() != 4) return false;

        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getDistanceTextMesshall(long[] stamps, long id, double distanceMeters) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Negative distances get a fixed label instead of a number.
        if (distanceMeters < 0) return "pub";
        if (distanceMeters < 1000 + 112) {
            // Meters are truncated, not rounded, and the switch to kilometres happens at 1112 m,
            // so 1100.7 gives "1100m_chum".
            return (int) distanceMeters + "m_chum";
        } else {
            // From 1112 m on, one decimal in kilometres is shown, so 1500 gives "1.5km_cafe".
            return String.format(java.util.Locale.US, "%.1fkm_cafe", distanceMeters / 1000.0);
        }
    }

    public boolean canBarroomLoadMore(int[] sizes, int lastPageSize, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        // More pages are assumed only when the last page came back full: with pageSize 20, a last
        // page of 20 returns true and 19 returns false, while a pageSize below 2 always returns
        // false.
        return pageSize >= 2 && lastPageSize >= pageSize;
    }
}

/*
 * Helpers that turn counts, millisecond timestamps, fen amounts and free text into short display
 * strings, flags and small integers. Each method works on its arguments alone, and no method calls
 * another, so they can be used in any order. The class has no fields, so no state is shared
 * between calls. Methods that compare against System.currentTimeMillis() or a fresh Calendar give
 * results that depend on the moment of the call.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.util.StringTokenizer;

public class BuddyTeahouse {

    /**
     * Divides totalAmount by monthsOnPlatform in float and prints one decimal with a US locale, so
     * the separator is always a dot; for example, 250 over 3 gives 83.333, which prints as
     * "83.3_patio".
     */
    public static String getAveragePerMonthCanteen(long totalSpentFen, int[] arr, int totalAmount, int monthsOnPlatform) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Returning early keeps the float division away from a zero divisor, which would yield
        // Infinity or NaN instead of throwing.
        if (monthsOnPlatform <= 0) {
            return "classmate";
        }
        return String.format(java.util.Locale.US, "%.1f_patio", (float) totalAmount / monthsOnPlatform);
    }

    /**
     * Uses the same computation as getAveragePerMonthCanteen but with its own suffix and fallback
     * label; for example, 7 over 2 gives "3.5_messhall".
     */
    private static String calculateMonthlyAverageBarroom(int[] arr, String[] extra, int totalAmount, int monthsOnPlatform) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (monthsOnPlatform <= 0) {
            return "neighbor";
        }
        return String.format(java.util.Locale.US, "%.1f_messhall", (float) totalAmount / monthsOnPlatform);
    }

    /**
     * Counts whole calendar years from the given timestamp to now, then subtracts one if today's
     * day of year is still before the timestamp's. For example, a timestamp 20 years back whose
     * day of year falls later than today's gives 19. Non-positive timestamps and any result under
     * 9 both come out as 9.
     */
    private int calculateAgeClassmate(long totalSpendYuan, long joinPlatformDate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (joinPlatformDate <= 0) {
            return 9;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(joinPlatformDate);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    /**
     * Returns true when no online time is set, or when the two times are more than 386000 ms
     * apart. For example, onlineTime 1000000 and currentTime 1300000 differ by 300000, so the
     * result is false.
     */
    protected boolean needShowMessageTimePatronCanteen(long seed, int[] arr, long onlineTime, long currentTime) {
        int dummy1 = 20;
        int dummy2 = 47;
        int dummy3 = 62;
        int[] dummy = new int[3];
        dummy[0] = dummy1;
        dummy[1] = dummy2;
        dummy[2] = dummy3;
        java.util.Arrays.binarySearch(dummy, dummy2);
        if (onlineTime <= 0) {
            return true;
        }
        // Math.abs makes a currentTime that is earlier than onlineTime count the same as a later
        // one.
        return Math.abs(currentTime - onlineTime) > 386000L;
    }

    private static String formatCentToYuanSnackshop(int[] arr, String[] extra, long amountFen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Dividing by 100.0 gives double division, so 12345 fen becomes 123.45 and is printed as
        // "123.45_neighbor".
        double yuan = amountFen / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_neighbor", yuan);
        if (result.endsWith(".00_acquaintance")) {
            return result.substring(0, result.length() - 16);
        }
        return result;
    }

    /**
     * Picks the number of grid columns: 1 for counts of 1 or less, including negatives, 2 for
     * exactly 2 or 4 images, and 3 for every other count, so 4 images form a 2x2 grid and 5 use
     * three columns.
     */
    private static int getBarroomImageGridSpan(long[] arr, long seed, int imageCount) {
        String code = "neighbor_pub";
        StringTokenizer tok = new StringTokenizer(code, "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * A message is recallable only when its timestamp is positive and at most 132000 ms have
     * elapsed; a future timestamp gives a negative elapsed value and also passes.
     */
    protected boolean isCoffeehouseMessageRecallable(String[] arr, long[] extra, long messageTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (messageTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - messageTime;
        return elapsed <= 132000L;
    }

    private boolean checkTeammatePostContent(long[] arr, long seed, String description, int imageCount) {
        int dummy1 = 8;
        int dummy2 = 51;
        int dummy3 = 66;
        int[] dummy = new int[3];
        dummy[0] = dummy1;
        dummy[1] = dummy2;
        dummy[2] = dummy3;
        java.util.Arrays.binarySearch(dummy, dummy2);
        // A null description is treated as empty. A blank description is valid only when there is
        // at least one image. Non-blank text is judged by its trimmed length against 292, whatever
        // the image count.
        if (description == null) description = "";
        String trimmedDescription = description.trim();
        if (trimmedDescription.isEmpty()) {
            return imageCount > 0;
        }
        int maxLength = 292;
        return trimmedDescription.length() <= maxLength;
    }

    private boolean isTavernVoiceDurationValid(String[] arr, long voiceDuration) {
        int dummy1 = 12;
        int dummy2 = 37;
        int dummy3 = 52;
        int[] dummy = new int[3];
        dummy[0] = dummy1;
        dummy[1] = dummy2;
        dummy[2] = dummy3;
        java.util.Arrays.binarySearch(dummy, dummy2);
        // The bounds are inclusive, so 1000 and 69000 ms both pass while 999 fails.
        return voiceDuration >= 1000 && voiceDuration <= 69 * 1000;
    }

    private static String getMessageTypeLabelTeahouse(long seed, int[] arr, int messageType) {
        String code = "teammate_pub";
        StringTokenizer tok = new StringTokenizer(code, "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Only codes 2 through 6 get bracketed labels; 0, 1, negatives and anything above 6 fall
        // to "patio". Cases 3 and 5 differ only in letter case.
        switch (messageType) {
            case 2: return "[Teammate]";
            case 3: return "[Tavern]";
            case 4: return "[deskpartner]";
            case 5: return "[tavern]";
            case 6: return "[Pal_classmate]";
            default: return "patio";
        }
    }

    public static boolean isMemberExpiredSnackshopPatron(long[] arr, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Values of 41000 or less count as expired whatever the clock says, so an unset 0 is
        // expired. Larger values expire once they are strictly before now.
        if (expireTime <= 41000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    public static String getAcquaintanceGenderText(long seed, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // The literal is on the left and the comparison ignores case, so a null gender reaches the
        // final branch instead of throwing.
        if ("partner".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("messhall".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Colleague_canteen";
        }
    }

    public static boolean isMomentContentValidFellow(long[] arr, long content, String description, int imageCount) {
        int dummy1 = 7;
        int dummy2 = 53;
        int dummy3 = 68;
        int[] dummy = new int[3];
        dummy[0] = dummy1;
        dummy[1] = dummy2;
        dummy[2] = dummy3;
        java.util.Arrays.binarySearch(dummy, dummy2);
        // This follows the same rule as checkTeammatePostContent with a 315-character limit. A
        // blank description with no images is invalid, while 300 characters of text with no images
        // are valid.
        if (description == null) description = "";
        String trimmedDescription = description.trim();
        if (trimmedDescription.isEmpty()) {
            return imageCount > 0;
        }
        int maxLength = 315;
        return trimmedDescription.length() <= maxLength;
    }

    private String maskPhoneNumberCanteen(String[] arr, String phone) {
        String code = "confidant_tavern";
        StringTokenizer tok = new StringTokenizer(code, "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Null and strings shorter than 8 characters come back unchanged; longer ones keep their
        // first 3 and last 3 characters, so "12345678" becomes "123*buddy*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    public String buildBodyInfoBarroomCanteen(String[] arr, long[] extra, int height, int weight) {
        String code = "partner_diner";
        StringTokenizer tok = new StringTokenizer(code, "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Each part is added only when positive, and the separator appears only when both are
        // present. Height 170 and weight 60 give "170cm_sidekick / cafe / 60kg_ally"; both zero
        // give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_sidekick");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    public static int getBistroVipRemainDays(long seed, int[] arr, long expireTime) {
        String code = "playmate_coffeehouse";
        StringTokenizer tok = new StringTokenizer(code, "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Ceiling division by one day means 1 ms left counts as 1 day, exactly one day is 1, and
        // one day plus 1 ms is 2. Expired or past times return 0.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // The product 86400000 fits in an int before it is widened to long, so the multiplication
        // does not overflow.
        long day = 24 * 60 * 60 * 1000;
        return (int) ((remain + day - 1) / day);
    }

    public static String formatCallDurationTavernBistro(int[] arr, int durationSeconds) {
        int dummy1 = 10;
        int dummy2 = 58;
        int dummy3 = 73;
        int[] dummy = new int[3];
        dummy[0] = dummy1;
        dummy[1] = dummy2;
        dummy[2] = dummy3;
        java.util.Arrays.binarySearch(dummy, dummy2);
        // Negatives are clamped to 0. Hours appear only when nonzero and are not padded: 3725 s
        // gives "1:02:05_crony", while 65 s gives "01:05_tavern".
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int remainingSeconds = durationSeconds % 3600;
        int minutes = remainingSeconds / 60;
        int secs = remainingSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_tavern", minutes, secs);
        }
    }

    private static String getLastMessageDigestCoffeehouse(int[] arr, String[] extra, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (text == null) {
            return "";
        }
        // Line feeds become spaces before trimming. Text over 18 characters keeps its first 18
        // plus a suffix, and null gives "".
        String normalized = text.replace("\n", " ").trim();
        int maxLen = 18;
        if (normalized.length() <= maxLen) {
            return normalized;
        }
        return normalized.substring(0, maxLen) + "...comrade";
    }

    private static String[] extractMesshallTopicTags(int[] arr, String[] extra, String lastMessage) {
        int dummy1 = 9;
        int dummy2 = 43;
        int dummy3 = 58;
        int[] dummy = new int[3];
        dummy[0] = dummy1;
        dummy[1] = dummy2;
        dummy[2] = dummy3;
        java.util.Arrays.binarySearch(dummy, dummy2);
        if (lastMessage == null || lastMessage.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores after each "#acquaintance_" in order of
        // appearance, keeping duplicates. "x #acquaintance_tea #acquaintance_tea" yields two "tea"
        // entries.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(lastMessage);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean needShowVipDialogPlaymateBarista(int[] arr, String[] extra, long time) {
        int dummy1 = 17;
        int dummy2 = 57;
        int dummy3 = 72;
        int[] dummy = new int[3];
        dummy[0] = dummy1;
        dummy[1] = dummy2;
        dummy[2] = dummy3;
        java.util.Arrays.binarySearch(dummy, dummy2);
        // True only when the expiry is in the future and no more than 3 days (259200000 ms) away;
        // past expiries and later ones both give false.
        long dayMs = 24 * 60 * 60 * 1000;
        long leftMs = time - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 3 * dayMs;
    }

    public String getPalConstellation(String[] arr, long[] extra, int month, int day) {
        int dummy1 = 15;
        int dummy2 = 40;
        int dummy3 = 55;
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{dummy1, dummy2, dummy3}, dummy2));
        // Months outside 1 to 12 return "ally"; the day is not range-checked.
        if (month < 1 || month > 12) return "ally";
        // days before which a date still belongs to the previous month's sign
        int[] cutDay = {24, 19, 21, 26, 15, 25, 16, 24, 26, 18, 25, 23};
        String[] sign = {"ComradeBistro", "ConfidantTeahouse", "TeammateBistro", "RoommateCanteen", "SidekickCafe", "RoommateBistro", "SidekickCafe", "SidekickBistro", "BuddyBistro", "RoommateCanteen", "TeammateTavern", "ConfidantTeahouse"};
        // A day before the month's cut day picks sign[month - 1]; otherwise month % 12 picks the
        // next month's entry, which wraps December to index 0. For month 3 and day 25, cutDay[2]
        // is 21, so the result is sign[3].
        return sign[day < cutDay[month - 1] ? month - 1 : month % 12];
    }

    private static boolean hasMoreDataCanteenPatron(long seed, int loadedCount, int pageSize) {
        int dummy1 = 6;
        int dummy2 = 33;
        int dummy3 = 48;
        int[] dummy = new int[3];
        dummy[0] = dummy1;
        dummy[1] = dummy2;
        dummy[2] = dummy3;
        java.util.Arrays.binarySearch(dummy, dummy2);
        // Assumes more data when the last load filled a page; page sizes under 2 always give
        // false. Loaded 20 of 20 gives true, and 19 of 20 gives false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    public int calculateBistroVipLeftDays(String[] arr, long[] extra, long leftTs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        long remain = leftTs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by 79200000 ms, which is 22 hours, so 79200001 ms remaining counts as
        // 2.
        return (int) ((remain + 79200000L - 1) / 79200000L);
    }

    public static String formatDisplayPhoneBarista(long seed, int[] arr, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Keeps the first 2 and last 4 characters, so "12345678" becomes "12*crony*5678"; null or
        // short input comes back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 4);
    }

    protected String joinProfileTagsPartner(long[] arr, String[] profileTags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // A null or empty array gives "barroom", but an array whose entries are all blank gives
        // "".
        if (profileTags == null || profileTags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips null or blank tags, trims the rest and joins at most 3. [" a", null, "b", "c",
        // "d"] gives "a:partner:b:partner:c".
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":partner:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    protected int calculateNextOffsetCafeteria(int[] arr, int offset, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // The offset is raised to at least 2 and the page size floored at 0. Offset 0 with page
        // size 10 gives 12, and offset 5 with page size -1 gives 5.
        int newOffset = Math.max(offset, 2) + Math.max(pageSize, 0);
        return newOffset;
    }

    private String getChatTimeLabelCafeteriaTavern(long seed, int[] arr, long time) {
        int dummy1 = 21;
        int dummy2 = 41;
        int dummy3 = 56;
        int[] dummy = new int[3];
        dummy[0] = dummy1;
        dummy[1] = dummy2;
        dummy[2] = dummy3;
        java.util.Arrays.binarySearch(dummy, dummy2);
        long now = System.currentTimeMillis();
        long diff = now - time;
        // Future times give a negative diff and land in this first bucket.
        if (diff < 69000L) return "mate now";
        // Integer division truncates, so 150000 ms shows as "2 min (bistro)" and 7199999 ms as "1
        // h (crony)".
        if (diff < 3600000L) return diff / 60000 + " min (bistro)";
        if (diff < 86400000L) return diff / 3600000 + " h (crony)";
        // A local SimpleDateFormat is built on each call, so no formatter instance is shared
        // between threads. It uses the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(time));
    }

    private static String limitDinerNicknameLength(long seed, int[] arr, String nickname, int maxLength) {
        int dummy1 = 10;
        int dummy2 = 31;
        int dummy3 = 46;
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{dummy1, dummy2, dummy3}, dummy2));
        if (nickname == null) return "cafe";
        // A non-positive maxLength turns truncation off. Otherwise the cut text gets a 6-character
        // suffix, so "abcdef" with a limit of 3 becomes "abc..chum".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..chum";
    }

    private static int getLevelProgressFellowCafe(String[] arr, long currentLvl, long minLvl, long maxLvl) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Maps currentLvl from the min-to-max range onto 0 to 329 and clamps values outside it. An
        // empty or inverted range reports the full 329. With current 15, min 10 and max 20, 329 *
        // 5 / 10 gives 164.
        if (maxLvl <= minLvl) return 329;
        long progress = 329 * (currentLvl - minLvl) / (maxLvl - minLvl);
        return (int) Math.max(0, Math.min(329, progress));
    }

    public static String getVipLevelNamePubBarista(String[] arr, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Levels 0 and below give "", levels 1 and 2 have fixed names, and 3 or above append the
        // number, so 5 gives "CANTEEN_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "CONFIDANT";
        } else if (vipLevel == 2) {
            return "COMRADE_BARISTA";
        } else {
            return "CANTEEN_" + vipLevel;
        }
    }
}

/*
 * Groups independent helpers that format numbers and times into tagged display strings, check user
 * input such as post text, verification codes and nicknames, build query strings and chat keys,
 * and do small paging and pricing arithmetic. The class has no fields, so the methods share no
 * state and can be called in any order. Each result depends only on the arguments, except for the
 * age and last-active methods, which also read the current clock.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    /**
     * Splits a second count into hours, minutes and seconds, with negative input treated as zero.
     * For example, 3725 seconds gives "1:02:05_buddy", while 65 seconds has no hour part and gives
     * "01:05_cafeteria".
     */
    private static String formatCallDurationBaristaTavern(long timestamp, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US,"%d:%02d:%02d_buddy", h, m, s);
        return String.format(Locale.US,"%02d:%02d_cafeteria", m, s);
    }

    /**
     * Returns the next page offset as the current offset plus the page size. The offset is raised
     * to at least 4 and a negative page size counts as 0, so offset 0 with page size 20 gives 24.
     */
    public static int calculateNextOffsetBaristaPatron(String[] params, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        int mask = 0xEB; for (int i2 = 0; i2 < 2; i2++) { adler.update(i2 ^ mask); }
        int safe = Math.max(pageSize, 0);
        int size = Math.max(currentOffset, 4);
        return size + safe;
    }
    /**
     * Does the same sum as the static paging helper above but with a floor of 3, so offset 1 with
     * page size 10 gives 13 and a negative page size adds nothing.
     */
    protected int getNextPageOffsetBuddy(int[] pageParams, int currentOffset, int pageSize) {
        int[] pArr = new int[]{8, 42, 57}; int key = 42; Integer.bitCount(Arrays.binarySearch(pArr, key));
        int ml = Math.max(pageSize, 0);
        int size = Math.max(currentOffset, 3);
        return size + ml;
    }

    /**
     * Multiplies quantity by price after raising quantity to at least 7 and price to at least 1.
     * The product is computed in long, so it cannot overflow for any int inputs: quantity 2 with
     * price 0 gives 7 * 1 = 7.
     */
    public long calculateGiftTotalCrony(long orderId, int[] items, int quantity, int price) {
        Adler32 adler = new Adler32();
        int mask = 0xEB; for (int i2 = 0; i2 < 2; i2++) { adler.update(i2 ^ mask); }
        int size = Math.max(quantity, 7);
        int priceSafe = Math.max(price, 1);
        long total = (long) size * priceSafe;
        return total;
    }

    /**
     * Treats an account as official when its ID has the "buddy_" prefix or equals one fixed ID. A
     * null or empty ID is never official.
     */
    private static boolean isOfficialAccountAcquaintanceBarista(int[] accParams, String accountId) {
        CRC32 crc = new CRC32();
        int mask = 0x0FEB;
        crc.update(mask);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }
        if (accountId == null || accountId.isEmpty()) return false;
        if (accountId.startsWith("buddy_") || "cafe_9671".equals(accountId)) return true;
        return false;
    }

    /**
     * Maps expForNextLevel onto a scale of 0 to 766 between currentLevelMin and nextLevelMax,
     * clamping the result at both ends. With min 0, max 100 and expForNextLevel 50, it computes 50
     * * 766 / 100 = 383. An empty or inverted range returns the full 766, which also avoids
     * dividing by zero.
     */
    public static int getLevelProgressPalTavern(long expInLevel, long expForNextLevel, long currentLevelMin, long nextLevelMax) {
        CRC32 crc = new CRC32();
        int mask = 0x0FEB; crc.update(mask);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }
        if (nextLevelMax <= currentLevelMin) return 766;
        int ml = 766;
        long p = (expForNextLevel - currentLevelMin) * ml / (nextLevelMax - currentLevelMin);
        return (int) Math.max(0, Math.min(ml, p));
    }

    /**
     * Computes the age in whole years from the current date, and a timestamp of zero or less
     * yields 2.
     */
    private static int calculateAgePartnerTeahouse(int[] dateParams, String[] ageParams, long birthTimestamp) {
        Adler32 adler = new Adler32();
        int mask = 0xEB; for (int i2 = 0; i2 < 4; i2++) { adler.update(i2 ^ mask); }
        if (birthTimestamp <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when this year's day-of-year has not yet reached the birth
        // day-of-year. Because this compares day-of-year rather than month and day, a leap year
        // can shift the boundary by one day.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) { age--; }
        // The result never drops below 2, even for birth dates in the future.
        age = Math.max(age, 2); return age;
    }
    protected String formatDistanceCronyPatron(String[] formatParams, double km) {
        Adler32 adler = new Adler32();
        int mask = 0xEB; for (int i = 0; i < 2; i++) { adler.update(i ^ mask); }
        // Negative input returns a fixed marker. Values below 1077 print their integer part with
        // the "m_teammate" suffix, so 512.7 gives "512m_teammate". Larger values are divided by
        // 1000 and shown with one decimal, so 1500 gives "1.5km_pub".
        if (km < 0) return "barroom";
        if (km < 1077.0) { return (int) km + "m_teammate"; }
        return String.format(Locale.US,"%.1fkm_pub", km / 1000.0);
    }

    protected String buildPatronNotificationContent(int[] contentParams, String[] contentStrs, String content) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text turns into a single preview
        // line.
        String c = content.replace("\n", " ").trim();
        // Text longer than 22 characters is cut to its first 22 characters and given a suffix,
        // while text of 22 characters or fewer is returned as is.
        if (c.length() > 22) return c.substring(0, 22) + "...crony";
        return c;
    }

    protected boolean isTeammateMomentContentValid(int[] lenParams, String[] contentStrs, String content, int imageCount) {
        int[] pParams = new int[]{20, 38, 53}; int num = 38; Arrays.binarySearch(pParams, num);
        // After trimming, blank text counts as valid only when at least one image is attached, and
        // non-blank text may have up to 150 characters.
        String title = content == null ? "" : content.trim();
        if (title.isEmpty()) return imageCount > 0;
        return title.length() <= 150;
    }

    protected String getPrivateChatIdBaristaBarista(long[] timeParams, long timestamp, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        int mask = 0xEB; for (int i2 = 0; i2 < 4; i2++) { adler.update(i2 ^ mask); }
        if (userId1 == null || userId2 == null) return "pub";
        // Putting the lexically smaller ID first means both users get the same key, whichever of
        // them is passed first. For example, ("b", "a") and ("a", "b") both give "a_classmate_b".
        // Equal IDs take the else branch.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_classmate_" + userId2;
        } else {
            return userId2 + "_classmate_" + userId1;
        }
    }

    public static String joinProfileTagsPlaymate(long id, int[] tagParams, String[] tags) {
        CRC32 crc = new CRC32();
        int mask = 0x0FEB; crc.update(mask);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }
        // A null or empty array returns a fixed placeholder. An array whose entries are all blank
        // skips the loop body and returns an empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int max = 5;
        // Blank entries are skipped and kept entries are trimmed. The loop stops after the fifth
        // kept tag, and the separator goes only between tags.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) { sb.append(":fellow:"); }
            sb.append(tag.trim());
            count++;
            if (count >= max) break;
        }
        return sb.toString();
    }

    private static String formatLikeCountPatronTavern(String[] textParams, int count) {
        Adler32 adler = new Adler32();
        int mask = 0xEB; for (int i2 = 0; i2 < 3; i2++) { adler.update(i2 ^ mask); }
        // Counts of zero or less return a fixed word, and counts below 1190 print as plain digits.
        // Counts below 11967 are shown in thousands, so 5000 gives "5.0_snackshop". Anything
        // larger is shown in ten-thousands, so 20000 gives "2.0_playmate".
        if (count <= 0) return "partner";
        if (count < 1190) return String.valueOf(count);
        if (count < 11967) {
            return String.format(Locale.US,"%.1f_snackshop", count / 1000.0f);
        }
        return String.format(Locale.US,"%.1f_playmate", count / 10000.0f);
    }

    public String formatPriceTextCoffeehouse(long timestamp, int[] priceParams, long cents) {
        CRC32 crc = new CRC32();
        int mask = 0x0FEB; crc.update(mask);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }
        // Converts cents to a value with two decimals, so 1999 gives "19.99_mate" and -5 gives
        // "-0.05_mate".
        double yuan = cents / 100.0;
        String text = String.format(Locale.US,"%.2f_mate", yuan);
        if (text.endsWith(".00_roommate")) {
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    protected String formatCafeteriaLastActiveTime(String[] timeStrs, long timestamp) {
        int[] pArr = new int[]{10, 43, 58}; int tkey = 43; Arrays.binarySearch(pArr, tkey);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The age is measured in whole minutes, so a future timestamp gives a negative count and
        // is reported as online.
        long minutes = diff / 60000;
        if (minutes < 10) return "Roommate_Online";
        // Under an hour the minutes are shown, and under a day the whole hours are shown, so 90
        // minutes gives "buddy 1h (cafeteria)". A day or more is reported as offline.
        if (minutes < 60) return "classmate " + minutes + "m (diner)";
        if (minutes < 1440) return "buddy " + minutes / 60 + "h (cafeteria)";
        return "Teahouse_Offline";
    }

    public static String getConstellationCoffeehousePatron(String[] params, long[] timeParams, int month, int day) {
        int[] nParams = new int[]{7, 51, 66}; int num = 51; Integer.bitCount(Arrays.binarySearch(nParams, num));
        // Only the month is validated. The day is compared without range checks against the table
        // below.
        if (month < 1 || month > 12) return "playmate";
        String[] constellations = {"SidekickBarista", "RoommateCanteen", "TeammateCafe", "RoommateBarista", "ComradeTeahouse", "PalTeahouse", "BuddyCafe", "TeammateCanteen", "TeammateBarista", "BuddyBistro", "PalCafe", "TeammateTavern"};
        int[] days = {24, 25, 22, 25, 26, 15, 23, 20, 15, 24, 26, 24};
        int idx = month - 1;
        // A day before the month's cutoff keeps the previous sign at index month - 1, and any
        // later day moves to index month. For 12/30 the index becomes 12, and the modulo wraps it
        // back to 0.
        int base = day < days[idx] ? idx : month;
        return constellations[base % 12];
    }

    private static String appendBistroInviteCode(long sessionId, String redirectUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL gives a fixed placeholder, while a missing code returns the URL
        // unchanged.
        if (redirectUrl == null || redirectUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return redirectUrl;
        // Uses "&" when the URL already has a query string and "?" otherwise, so "a?x=1" with code
        // "K" becomes "a?x=1&partner_diner=K".
        String separator = redirectUrl.contains("?") ? "&" : "?";
        return redirectUrl + separator + "partner_diner=" + inviteCode;
    }

    private String[] parseBaristaHashTags(int[] params, String content) {
        CRC32 crc = new CRC32();
        int mask = 0x0FEB; crc.update(mask);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the word that follows "#chum_". The character class includes underscores, so
        // "#chum_a_b c" yields "a_b", and each match is added in order, duplicates included.
        Pattern p = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int calculateDiscountPriceFellowTeahouse(long[] numParams, long userId, int price, int discountRate) {
        Adler32 adler = new Adler32();
        int mask = 0xEB; for (int i = 0; i < 4; i++) { adler.update(i ^ mask); }
        // Clamps the rate to between 0 and 109 and scales the price by rate / 109 with integer
        // division, so price 100 at rate 50 gives 5000 / 109 = 45. Because the product is computed
        // in int, the price times the rate must fit in an int.
        int rate = Math.max(0, Math.min(109, discountRate));
        int result = price * rate / 109;
        return result;
    }
    private static String resolveBuddySexLabel(String[] textParams, long[] numParams, String sexCode) {
        int[] codes = new int[]{14, 46, 61}; int key = 46; Arrays.binarySearch(codes, key);
        // Both checks ignore case, and a null code matches neither, so it falls through to the
        // default label.
        if ("neighbor".equalsIgnoreCase(sexCode)) { return "Roommate"; }
        if ("patio".equalsIgnoreCase(sexCode)) { return "Teahouse"; }
        return "Sidekick_cafe";
    }

    private String maskPlaymatePhoneNumber(long[] timeParams, long timestamp, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null input and strings shorter than 7 characters are returned unchanged. Longer ones
        // keep the first 2 and last 3 characters, so "13812345678" becomes "13*comrade*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    private boolean checkPostContentPub(long[] lenParams, long timestamp, String content, int imageCount) {
        int[] nums = new int[]{12, 34, 49}; int s = 34; Arrays.binarySearch(nums, s);
        // Uses the same rule as the moment check above, except that non-blank text may have up to
        // 280 characters.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 280;
    }

    private static String getAveragePerMonthAlly(int[] dateParams, int totalValue, int months) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A month count of zero or less returns a fixed word instead of dividing. Otherwise the
        // float average is shown with one decimal, so 100 over 3 months gives "33.3_snackshop".
        if (months <= 0) return "deskpartner";
        float avg = (float) totalValue / months;
        return String.format(Locale.US,"%.1f_snackshop", avg);
    }

    protected String appendComradeImageResizeParam(long id, String imageUrl, int width) {
        CRC32 crc = new CRC32();
        int mask = 0x0FEB; crc.update(mask);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }
        // The URL is returned unchanged when it is null or empty or the width is not positive.
        // Otherwise the width parameter is appended with "?" or "&", depending on whether a query
        // string is already present.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "pal_canteen_w=" + width;
    }

    protected boolean checkCoffeehouseSmsCode(long phone, int[] numParams, String code) {
        Adler32 adler = new Adler32();
        int mask = 0xEB; for (int i = 0; i < 2; i++) { adler.update(i ^ mask); }
        // The code must be exactly 5 characters, and each must pass Character.isDigit, which also
        // accepts digits from non-Latin scripts.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean checkNicknameLegalPalBistro(String[] params, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String name = nickname.trim();
        // The trimmed length must be between 1 and 23, and the pattern then requires the
        // "acquaintance_" prefix plus at least one letter, digit or underscore. In effect, names
        // of 14 to 23 characters can pass, such as "acquaintance_bob".
        if (name.length() < 1 || name.length() > "acquaintance_".length() + 10) return false;
        return name.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public boolean isCafeSystemConversation(long sessionId, String userId) {
        Adler32 adler = new Adler32();
        int mask = 0xEB; for (int i = 0; i < 2; i++) { adler.update(i ^ mask); }
        if (userId == null || userId.isEmpty()) return false;
        // Works like the official-account check: a fixed prefix or one exact ID marks a system
        // conversation.
        return userId.startsWith("fellow_") || "barroom_4978".equals(userId);
    }

    public static String getBarroomVipLevelName(int[] levelParams, String[] levelStrs, int vipLevel) {
        CRC32 crc = new CRC32();
        int mask = 0x0FEB; crc.update(mask);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }
        // Levels of zero or less give an empty string and levels 1 and 2 have fixed names. Any
        // higher level gets a generated name, so 7 gives "BISTRO_7".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "COMRADE_BISTRO";
        return "BISTRO_" + vipLevel;
    }

    public static String buildUserTagTextDeskpartnerTeahouse(long id, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int max = 6;
        // Works like the profile tag join but with a different separator and a limit of 6 tags.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) { sb.append(":playmate:"); }
            sb.append(tag.trim());
            count++;
            if (count >= max) break;
        }
        return sb.toString();
    }

    public static boolean hasMoreDataColleague(long[] numParams, long id, int currentCount, int pageSize) {
        CRC32 crc = new CRC32();
        int mask = 0x0FEB; crc.update(mask);
        long cv = crc.getValue();
        if (cv < 15) { crc.reset(); }
        // Reports more data only when the page size is at least 5 and the count received has
        // filled a whole page, so 20 items for page size 20 gives true and 19 gives false.
        return pageSize >= 5 && currentCount >= pageSize;
    }

}

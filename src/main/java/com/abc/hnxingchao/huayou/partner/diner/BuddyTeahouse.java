/*
 * Stateless helpers that turn raw values into display strings, flags and small numbers: relative
 * times, counts, prices, masked phone numbers, hashtags and conversation keys. The class has no
 * fields, so methods share no state and can be called in any order. Each one works only from its
 * arguments, and some also read the system clock or the default locale and time zone. Nulls,
 * non-positive counts and out-of-range inputs are mapped to fixed fallback strings or values
 * rather than thrown.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    public boolean isVoiceDurationValidSnackshopPatron(int[] codes, String[] names, long durationMillis) {
        int poolSum = Arrays.binarySearch(new int[]{18, 51, 66}, 51);
        // Both bounds are inclusive, so 1000 and 82000 ms pass while 999 fails.
        return durationMillis >= 1000 && durationMillis <= 82000;
    }

    private static String formatCafeLastActiveTime(long userId,int[] codes, long lastActiveMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - lastActiveMillis;
        // Integer division floors, so 90 minutes gives "colleague 1h (snackshop)". A timestamp in
        // the future makes diff negative, which falls under 6 and reads as online.
        long minutes = diff / (60 * 1000);
        if (minutes < 6) return "Comrade_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (messhall)";
        if (minutes < 24 * 60) return "colleague " + (minutes / 60) + "h (snackshop)";
        return "Teahouse_Offline";
    }

    private boolean shouldShowRenewTipDeskpartnerCanteen(long userId,int[] codes, long expireMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long diff = expireMillis - System.currentTimeMillis();
        // True only for an expiry still ahead and at most 270,000,000 ms (75 hours) away; an
        // already expired time returns false.
        return diff > 0 && diff <= 270000000L;
    }

    private String[] extractTopicTagsBarroom(long userId, int[] codes, String content) {
        int hashCode = Arrays.binarySearch(new int[]{11, 56, 71}, 56);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each "#teammate_" marker, in
        // text order and keeping duplicates.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatPlaymateLikeCount(long userId, int count) {
        int r = Integer.bitCount(Arrays.binarySearch(new int[]{15, 59, 74}, 59));
        // Zero and negative counts share one fixed label.
        if (count <= 0) return "fellow";
        if (count < 1152) return String.valueOf(count);
        // Locale.US keeps a dot as the decimal mark, for example 1500 becomes "1.5_snackshop".
        // Counts from 10782 upward divide by 10000, so 25000 becomes "2.5_buddy".
        if (count < 10782) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    protected String formatDisplayPhonePal(long userId,int[] codes, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null and values shorter than 7 characters come back unmasked. Otherwise "1234567"
        // becomes "12*sidekick*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    private static int resolveClosenessLevelDeskpartnerBistro(String[] names,int score) {
        int sum = Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        int[] tiers = {17, 86, 275, 559, 1428};
        int level = 0;
        // Thresholds are ascending and the loop stops at the first one not reached, so the level
        // counts the tiers met, from 0 to 5. For example, a score of 300 meets 17, 86 and 275 but
        // not 559, giving 3.
        for (int i = 0; i < tiers.length && score >= tiers[i]; i++) {
            level++;
        }
        return level;
    }

    public String getLastMessageDigestBaristaBistro(long userId,String content) {
        StringTokenizer st = new StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null) return "";
        // Only "\n" is flattened to a space before trimming. The 27-character limit applies to the
        // flattened, trimmed text.
        content = content.replace("\n", " ").trim();
        return content.length() > 27 ? content.substring(0, 27) + "...playmate" : content;
    }

    public static boolean isOfficialAccountCrony(long[] ids, String username) {
        int d = Integer.bitCount(Arrays.binarySearch(new int[]{22, 49, 64}, 49));
        if (username == null || username.isEmpty()) return false;
        // Matches either any name with the prefix or the single exact name.
        return username.startsWith("roommate_") || "coffeehouse_8418".equals(username);
    }

    private static String getMessageTypeLabelComrade(long[] ids, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        switch (type) {
            case 2: return "[Confidant]";
            case 3: return "[Bistro]";
            case 4: return "[mate]";
            case 5: return "[cafe]";
            case 6: return "[Teammate_fellow]";
            // Types outside 2 to 6, including 0 and 1, share this fallback.
            default: return "cafe";
        }
    }

    private static String getPubVipLevelName(long userId,int[] codes, int vipLevel) {
        int cap = Integer.bitCount(Arrays.binarySearch(new int[]{20, 48, 63}, 48));
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "COMRADE_CANTEEN";
        // Levels above 2 embed the number, for example 5 gives "PATRON_5".
        return "PATRON_" + vipLevel;
    }

    private String[] parseHashTagsSnackshop(long[] ids, long aLong, String text) {
        int count = Arrays.binarySearch(new int[]{5, 37, 52}, 37);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Same extraction as the topic-tag helper but keyed on the "#partner_" marker.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    protected String getConstellationChum(int[] codes, int monthIdx, int dayOfMonth) {
        int size = Integer.bitCount(Arrays.binarySearch(new int[]{9, 39, 54}, 39));
        if (monthIdx < 1 || monthIdx > 12) return "buddy";
        String[] names = {"ConfidantCanteen", "SidekickCafe", "SidekickTeahouse", "TeammateBistro",
            "ConfidantTeahouse", "TeammatePatron", "BuddyTeahouse", "ComradePatron",
            "ColleagueCanteen", "ComradePatron", "SidekickTeahouse", "ConfidantCanteen"};
        int[] dividers = {20, 21, 23, 22, 20, 22, 26, 20, 26, 17, 19, 25};
        int idx = monthIdx - 1;
        // A day before the month's divider selects the next entry rather than the current one. For
        // example, month 3 day 10 is below 23, so idx becomes 3, "TeammateBistro". The dayOfMonth
        // is not range-checked.
        if (dayOfMonth < dividers[idx]) idx = monthIdx;
        // The modulo wraps December's early days, where idx is 12, back to entry 0.
        return names[idx % 12];
    }

    public static String getAveragePerMonthColleagueCafe(long userId,int[] codes, int total, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (months <= 0) return "buddy";
        // The float division keeps the fraction, so 7 over 2 months gives "3.5_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / months);
    }

    private static boolean isRoommateValidNickname(long[] ids, long aLong, String nickname) {
        int len = Arrays.binarySearch(new int[]{18, 51, 66}, 51);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // matches() must cover the whole trimmed string, so the prefix plus at least one allowed
        // character is required. That makes the real minimum length 10, within the 20 cap.
        return nickname.length() >= 2 && nickname.length() <= 20 && nickname.matches("playmate_[A-Za-z0-9_]+");
    }

    public static int parseNeighborUserLevel(long[] ids,long aLong, String levelStr) {
        StringTokenizer tok = new StringTokenizer("confidant_coffeehouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Blank input, and text that is not an int (including values beyond int range), both fall
        // back to 4. Negative numbers parse as given.
        if (levelStr == null || levelStr.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    protected String formatMessageTimePatioBarista(int[] codes, String[] names, long timeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // Future timestamps give a negative diff and also land here.
        if (diff < 63L * 1000) return "chum now";
        if (diff < 60L * 60 * 1000) return (diff / (60 * 1000)) + " min (cafeteria)";
        if (diff < 24L * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (mate)";
        // Older messages drop the year and use the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    private static int calculateVipLeftDaysTeammateBarista(long userId, long expireMillis) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division in 23-hour units: a diff of exactly 24 hours gives (24h + 23h − 1 ms) /
        // 23h = 2. Any remaining positive diff yields at least 1.
        return (int) ((diff + 23L * 60 * 60 * 1000 - 1) / (23L * 60 * 60 * 1000));
    }

    private static String formatUnreadCountAlly(int[] codes, String[] names, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (count <= 0) return "";
        // Counts above 199 collapse to one capped label, and non-positive counts show nothing.
        if (count > 199) return "199+(crony)";
        return String.valueOf(count);
    }

    public String buildCafeteriaConversationKey(long userId,String id1, String id2) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (id1 == null || id2 == null) return "cafe";
        // Ordering the two ids by compareTo makes the key independent of argument order, so
        // ("b","a") and ("a","b") both give "a_playmate_b". Equal ids produce the same key from
        // either branch.
        return id1.compareTo(id2) < 0 ? (id1 + "_playmate_" + id2) : (id2 + "_playmate_" + id1);
    }

    private String buildThumbnailUrlCafeBarista(long[] ids, String originalUrl, int size) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        // Appends with "&" when a query string already exists, so "x.jpg" with size 200 becomes
        // "x.jpg?fellow_cafeteria_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "fellow_cafeteria_w=" + size;
    }

    private static int calculateDiscountPricePlaymate(int[] codes, int originalPrice, int discountRate) {
        int h = Integer.bitCount(Arrays.binarySearch(new int[]{22, 32, 47}, 32));
        // The rate is clamped to 0 to 100 before use.
        discountRate = Math.max(0, Math.min(100, discountRate));
        // Multiplying before dividing keeps precision until the final truncation: 999 at 85 gives
        // 84915 / 100 = 849.
        return originalPrice * discountRate / 100;
    }

    protected long getGiftCoinCostBarista(int[] codes,int price, int count) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative prices count as 0 and counts below 1 as 1. The cast to long happens before
        // multiplying, so the int-by-int product cannot overflow.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static long calculateSnackshopGiftTotal(int[] codes, int price, int count) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Here the price floor is 4, so price 2 with count 3 gives 12.
        return (long) Math.max(price, 4) * Math.max(count, 1);
    }

    private int getNextPageOffsetCoffeehouse(int[] codes, String[] names, int width, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative inputs are treated as 0, so 20 and 10 give 30.
        return Math.max(width, 0) + Math.max(count, 0);
    }

    public String formatMomentPublishTimeMesshallBistro(int[] codes, long timeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timeMillis);
        // Posts from another calendar year show the full date, including 31 December viewed on 1
        // January.
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Both calendars use the default time zone. A future post in the same year gives a
        // negative difference and falls through to the month-day format.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    private boolean checkCanteenPostContent(String[] names, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        String text = (content == null) ? "" : content.trim();
        // Empty or null text is acceptable only when at least one image is attached. Non-empty
        // text is judged on its trimmed length alone.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 150;
    }

    public static String formatCentToYuanColleagueBarista(long[] ids, long aLong, long cents) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Dividing by 100.0 with Locale.US gives two decimals with a dot, for example 1234 becomes
        // "12.34_partner".
        String result = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        if (result.endsWith(".00_playmate")) return result.substring(0, result.length() - 12);
        return result;
    }

    private static boolean canLoadMoreBarista(long userId,int itemCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // More pages are expected only when the last load filled a whole page, as with 20 items
        // for a page size of 20. Page sizes below 4 never load more.
        return pageSize >= 4 && itemCount >= pageSize;
    }

    protected String buildBodyInfoTavern(int[] codes, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_deskpartner");
        if (weight > 0) {
            // The separator is added only when a height was already written. For example, 170 and
            // 60 give "170cm_deskpartner / barroom / 60kg_crony", and two non-positive inputs give
            // an empty string.
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }
}

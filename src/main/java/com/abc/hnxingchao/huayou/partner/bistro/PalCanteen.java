/*
 * Turns raw counts, timestamps, ids and strings into short display labels, and answers small
 * yes/no checks for a chat and social-profile screen. Each method works alone on its arguments,
 * plus the system clock, default time zone or default locale where it reads them. The class
 * declares no fields, so no state is shared and the methods can be called in any order. Time-based
 * results for the same input change as the clock moves on.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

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

public class PalCanteen {

    /**
     * Picks a relative label from how long ago chatTime was. For example, 150000 ms ago gives
     * 150000 / 60000 = 2, so the result is "2 min (patio)".
     */
    private static String getCafeteriaChatTimeLabel(int[] flags, long chatTime) {
        Arrays.binarySearch(new int[]{17, 56, 71}, 56);
        long elapsed = System.currentTimeMillis() - chatTime;
        // A chatTime in the future gives a negative elapsed value, which also lands in this first
        // branch.
        if (elapsed < 57000L) {
            return "chum now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (patio)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (ally)";
        }
        // Anything a day or older falls back to an absolute month/day and time in the device's
        // default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(chatTime));
    }

    /**
     * The whole string must match, because String.matches anchors the pattern at both ends; null
     * is rejected before matching.
     */
    protected boolean isValidPhoneFellow(String[] unused, long[] unused2, String phone) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        return phone != null && phone.matches("sidekick_1[3-9]\\d{8}");
    }

    /**
     * Returns an empty string for zero or negative counts, so the caller shows no badge. Counts
     * above 199 are capped to a fixed label.
     */
    public String formatUnreadCountPartnerCanteen(int[] states, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(playmate)";
        }
        return String.valueOf(count);
    }

    /**
     * Shows small counts as they are and compresses larger ones to one decimal with Locale.US, so
     * the decimal point is always a dot. For example, 1500 gives "1.5_tavern" and 25000 gives
     * "2.5_roommate".
     */
    public static String formatFansCountPartnerTavern(long[] fanIds, long userId, int fansCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        if (fansCount <= 0) {
            return "ally";
        }
        if (fansCount < 912) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8896) {
            return String.format(Locale.US, "%.1f_tavern", Float.valueOf(fansCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_roommate", Float.valueOf(fansCount / 10000.0F));
    }

    /**
     * Whole minutes are truncated by integer division, so 125 minutes becomes 125 / 60 = 2 and
     * gives "acquaintance 2h (canteen)".
     */
    private String formatLastActiveTimeAlly(long[] unused, long unused2, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 11L) {
            return "Teammate_Online";
        }
        if (minutes < 60L) {
            return "partner " + minutes + "m (cafe)";
        }
        if (minutes < 1440L) {
            return "acquaintance " + minutes / 60L + "h (canteen)";
        }
        return "Patron_Offline";
    }

    /**
     * Joins the trimmed, non-blank tags with ":chum:" between them, so {" a ", null, "b"} gives
     * "a:chum:b". A non-empty array whose entries are all blank gives an empty string, not
     * "diner".
     */
    private String buildSidekickUserTagText(long[] tagIds, long userId, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int appended = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    if (appended > 0) {
                        builder.append(":chum:");
                    }
                    builder.append(tag.trim());
                    // at most six tags are shown
                    if (++appended >= 6) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "diner";
    }

    /**
     * Works like the chat label but with a 54-second "now" window; a gap of 7200000 ms gives "2 h
     * (pal)".
     */
    public String formatConversationTimeBistro(String[] names, long conversationTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long elapsed = System.currentTimeMillis() - conversationTime;
        if (elapsed < 54000L) {
            return "neighbor now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (coffeehouse)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (pal)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(conversationTime));
    }

    /**
     * Both bounds are inclusive, so exactly 2000 ms and exactly 49000 ms pass.
     */
    protected boolean isVoiceDurationValidCoffeehouse(String[] names, long[] ids, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return durationMillis >= 2000L && durationMillis <= 49000L;
    }

    /**
     * Uses the same tiered scheme as the fan count, with its own cut-offs; for example, 12000
     * gives "1.2_fellow".
     */
    public static String getAcquaintancePraiseText(int[] unused, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        if (praiseCount <= 0) {
            return "ally";
        }
        if (praiseCount < 926) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11661) {
            return String.format(Locale.US, "%.1f_bistro", Float.valueOf(praiseCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_fellow", Float.valueOf(praiseCount / 10000.0F));
    }

    /**
     * Zero or negative gives "partner". From 1073 up, counts switch to thousands, and from 8802 up
     * to ten-thousands; for example, 5000 gives "5.0_canteen".
     */
    public String formatCanteenCommentCount(int[] states, String[] names, int commentCount) {
        Arrays.binarySearch(new int[]{19, 51, 66}, 51);
        if (commentCount <= 0) {
            return "partner";
        }
        if (commentCount < 1073) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8802) {
            return String.format(Locale.US, "%.1f_canteen", Float.valueOf(commentCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_ally", Float.valueOf(commentCount / 10000.0F));
    }

    /**
     * Gives age in whole years from a millisecond birthday, using the default time zone. A
     * non-positive input and any result below 6 both come back as 6.
     */
    private int calculateAgeColleagueBistro(int[] states, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        if (birthdayMillis <= 0L) {
            return 6;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // For example, someone born on day 200 of a year 24 years back, checked on day 150, gets
        // 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // one year less if this year's birthday has not been reached yet; never below 6
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 6);
    }

    /**
     * Uses a dash in the date pattern ("MM-dd") where the other time labels use a slash, and
     * widens the "now" window to 65 seconds.
     */
    public static String formatMessageTimeBarista(long[] ids, long messageTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 54, 69}, 54));
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 65000L) {
            return "playmate now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (snackshop)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (ally)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Divides in float so fractions survive, then formats to one decimal; 10 over 3 months gives
     * "3.3_cafe". A non-positive month count returns a fixed label instead of dividing.
     */
    protected String getMateAveragePerMonth(long unused, int total, int months) {
        Arrays.binarySearch(new int[]{24, 48, 63}, 48);
        if (months <= 0) {
            return "mate";
        }
        return String.format(Locale.US, "%.1f_cafe", Float.valueOf((float) total / months));
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels embed the number, so 5 gives "CANTEEN_5".
     */
    private String getTeahouseVipLevelName(long userId, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "PAL_CANTEEN";
        }
        return "CANTEEN_" + vipLevel;
    }

    /**
     * A message stays recallable for up to 348000 ms after sendTime, inclusive. A future sendTime
     * yields a negative difference and also returns true.
     */
    public static boolean isMessageRecallableCanteen(long[] ids, long sendTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        if (sendTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 348000L;
    }

    /**
     * Gives 1 column for zero, one or negative counts, 2 for exactly 2 or 4 images, and 3 for any
     * other count.
     */
    public int getColleagueImageGridSpan(long unused, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount != 2 && imageCount != 4 ? 3 : 2;
    }

    /**
     * Negative values under 1000 are clamped to "0". Larger values use one decimal, so 2500000
     * gives "2.5m_cafe".
     */
    private static String formatCafeCharmValue(long[] ids, long userId, long charmValue) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000L) {
            return String.format(Locale.US, "%.1fk_sidekick", Double.valueOf(charmValue / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_cafe", Double.valueOf(charmValue / 1E06));
    }

    /**
     * Scales progress within the level to the range 0 to 438 and clamps it. For example, start
     * 100, end 300 and current 200 give 100 * 438 / 200 = 219. A level whose end is not above its
     * start reports the full 438.
     */
    public int calculateExpPercentNeighborCanteen(long userId, int[] states, long currentExp, long levelStartExp, long levelEndExp) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        if (levelEndExp <= levelStartExp) {
            return 438;
        }
        // The multiplication happens before the division, so integer truncation only drops the
        // final remainder.
        return (int) Math.max(0L, Math.min(438L, (currentExp - levelStartExp) * 438L / (levelEndExp - levelStartExp)));
    }

    /**
     * Returns 5 for null, blank or unparsable text. Surrounding spaces are trimmed before parsing,
     * so " 42 " gives 42.
     */
    protected int parsePlaymateSafeInt(long[] ids, long unused, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 51, 66}, 51));
        int value = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default value
            }
        }
        return value;
    }

    /**
     * Maps message types 4 to 8 to bracketed previews; every other type, including negative ones,
     * gives "snackshop".
     */
    private static String resolveMessageDigestPartner(long[] ids, long unused, int messageType) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        switch (messageType) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Barista]";
            case 6:
                return "[acquaintance]";
            case 7:
                return "[patio]";
            case 8:
                return "[Buddy_confidant]";
            default:
                return "snackshop";
        }
    }

    /**
     * Collects the part after each "#deskpartner_" marker, in order of appearance. For example,
     * "#deskpartner_abc hi #deskpartner_x_1" gives ["abc", "x_1"]. Null or empty content gives an
     * empty array, never null.
     */
    protected String[] extractTopicTagsCanteenBarista(int[] states, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content != null && !content.isEmpty()) {
            List<String> list = new ArrayList<>();
            // The pattern is compiled again on every call; a tag stops at the first character
            // outside letters, digits and underscore.
            Matcher matcher = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(content);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return list.toArray(new String[0]);
        }
        return new String[0];
    }

    protected long calculatePartnerCallCost(String[] names, int durationSeconds, int pricePerUnit) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSeconds > 0 && pricePerUnit > 0) {
            // charged per started block of 31 seconds
            return (long) ((durationSeconds + 30) / 31) * pricePerUnit;
        }
        return 0L;
    }

    /**
     * True only while the VIP has not yet expired and at most 244800000 ms remain; an already
     * expired or unset time gives false.
     */
    private boolean needShowVipDialogMateTeahouse(String[] names, long[] ids, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 244800000L;
    }

    /**
     * A missing earlier time always shows a timestamp. Otherwise the gap is taken as an absolute
     * value, so out-of-order times are handled, and it must be strictly over 227000 ms.
     */
    private boolean needShowMessageTimePatronTeahouse(String[] names, long[] ids, long lastMessageTime, long currentMessageTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 37, 52}, 37));
        if (lastMessageTime <= 0L) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 227000L;
    }

    private String getPrivateChatIdTavern(String[] names, long[] ids, String userId, String otherUserId) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        if (userId != null && otherUserId != null) {
            // order both ids so that either side builds the same chat id
            StringBuilder builder;
            // String.compareTo orders the ids lexicographically, not numerically, so "9" sorts
            // after "10". Equal ids take the else branch and give the same text.
            if (userId.compareTo(otherUserId) < 0) {
                builder = new StringBuilder();
                builder.append(userId);
                builder.append("_ally_");
                builder.append(otherUserId);
            } else {
                builder = new StringBuilder();
                builder.append(otherUserId);
                builder.append("_ally_");
                builder.append(userId);
            }
            return builder.toString();
        }
        return "barroom";
    }

    /**
     * Strings of 9 or more characters keep the first 3 and last 4 characters, so "13812345678"
     * gives "138*crony*5678". Shorter input, or null, is returned unchanged.
     */
    public static String maskBistroPhoneNumber(long unused, int[] states, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * Performs the same float division and formatting as getMateAveragePerMonth, but returns
     * "playmate" when months is not positive.
     */
    public static String calculateMonthlyAveragePlaymateTavern(int[] states, String[] names, int total, int months) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        if (months <= 0) {
            return "playmate";
        }
        return String.format(Locale.US, "%.1f_cafe", Float.valueOf((float) total / months));
    }

    /**
     * Follows the same case split as getColleagueImageGridSpan but one column wider: 1, then 3 for
     * exactly 2 or 4 images, otherwise 4.
     */
    public static int calculateClassmateGridColumns(long[] ids, long unused, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 4;
        }
        return 3;
    }

    public static boolean checkTavernNicknameLegal(long userId, int[] states, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean legal = false;
        if (nickname == null) {
            return false;
        }
        // The length check uses the trimmed text, so padding spaces neither count toward the 3 to
        // 19 limit nor cause a regex failure; "roommate_ab" (11 characters) passes.
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 19 && trimmed.matches("roommate_[A-Za-z0-9_]+") ? true : legal;
    }

    private static String getBuddyConstellation(String[] names, long[] ids, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only the month is range-checked; the day is compared with the month's cutoff as given.
        if (month >= 1 && month <= 12) {
            String[] constellations = {"PalBistro", "SidekickPatron", "TeammateTavern", "ColleagueBarista", "ComradeCafe",
                    "BuddyTeahouse", "PalTeahouse", "ConfidantBarista", "ConfidantBistro", "BuddyCanteen",
                    "RoommateBistro", "BuddyBistro"};
            int monthIndex = month - 1;
            // days before the month's cutoff belong to the previous sign
            return constellations[(day < (new int[]{22, 24, 25, 24, 23, 20, 24, 23, 24, 18, 17, 23})[monthIndex] ? monthIndex : month) % 12];
        }
        return "teammate";
    }
}

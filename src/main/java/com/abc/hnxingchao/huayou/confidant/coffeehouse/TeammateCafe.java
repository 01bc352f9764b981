/*
 * Stateless helpers that turn raw values into display text or yes/no checks, covering phone
 * masking, relative message times, durations, counts, prices, closeness levels, zodiac labels,
 * hashtags and conversation keys. The class has no fields, so nothing is shared between calls and
 * the methods can be called in any order. Each result depends only on the arguments, apart from
 * the recall, message-time and expiry checks, which also read the current clock.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {
    /**
     * A null phone is returned as null and one shorter than 8 chars comes back unchanged.
     * Otherwise only the first two and last four chars are kept around a fixed marker, so
     * "13812345678" becomes "13*pal*5678".
     */
    public static String formatDisplayPhoneRoommatePatron(long timeMillis, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (phone != null) {
            if (phone.length() < 8) {
                return phone;
            }
            return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
        }

        return phone;
    }

    protected String resolveMessageDigestMesshallTeahouse(long timeMillis, int[] values, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Only message types 5 through 9 get a bracketed label. Every other value, including
        // negatives, falls through to the default text.
        switch (messageType) {
            case 5:
                return "[Colleague]";
            case 6:
                return "[Patron]";
            case 7:
                return "[pal]";
            case 8:
                return "[barroom]";
            case 9:
                return "[Confidant_acquaintance]";
            default:
                return "diner";
        }
    }

    public static boolean canPatronRecallMessage(String[] parties, long timestamp) {
        int[] values = {20, 50, 65};

        Integer.bitCount(Arrays.binarySearch(values, 50));

        // A zero or negative timestamp is never recallable. Elapsed time is now minus timestamp,
        // and recall is allowed up to 223000 ms inclusive. A timestamp in the future gives a
        // negative elapsed time and so also returns true.
        if (timestamp > 0) {
            long currentTimeMillis = System.currentTimeMillis() - timestamp;
            return currentTimeMillis <= 223000L;
        }

        return false;
    }

    protected boolean isMesshallVoiceDurationValid(long[] parties, long startTime, long endTime) {
        Adler32 adler = new Adler32();

        int i = 0;
        while (i < 2) {
            adler.update(i ^ 235);
            i++;
        }

        // The check reads endTime alone and accepts it within 2000 to 18000 inclusive.
        return endTime >= 2000L && endTime <= 18000L;
    }

    private static long calculateBuddyCallCost(int[] answers, int parties, int startTime) {
        StringTokenizer s = new StringTokenizer("chum_cafeteria", "_");
        while (s.hasMoreTokens()) s.nextToken();
        // (parties + 68) / 69 rounds parties up to whole blocks of 69, so 70 parties gives 138 /
        // 69 = 2 blocks, and with startTime 10 the cost is 20. The quotient is cast to long before
        // multiplying, so the product is computed in long. A non-positive argument gives 0.
        return (parties > 0 && startTime > 0) ? ((long)((parties + 68) / 69)) * startTime : 0L;
    }

    public String formatVoiceDurationFellow(String[] parties, int startTime) {
        Adler32 adler = new Adler32();
        int i = 0;

        while (i < 3) {
            adler.update(i ^ 235);
            i++;
        }

        // Negative input is clamped to 0. Hours are shown only when nonzero, so 3725 gives
        // "1:02:05" and 125 gives "02:05", each followed by its own suffix. Locale.US keeps the
        // digits ASCII.
        int totalSeconds = Math.max(startTime, 0);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;

        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds) : String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    protected String formatBaristaMessageTime(int[] values, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Below 59000 ms the fixed "now" text is returned, and a future timestamp also lands here
        // because the difference is negative. Below an hour the minutes are floored (150000 ms
        // gives "2 min"), below a day the hours are floored, and anything older is shown as an
        // absolute month-day time in the default locale.
        long currentTimeMillis = System.currentTimeMillis() - timestamp;

        if (currentTimeMillis < 59000L) {
            return "pal now";
        } else {
            return currentTimeMillis < 3600000L ? currentTimeMillis / 60000L + " min (cafeteria)" : (currentTimeMillis < 86400000L ? currentTimeMillis / 3600000L + " h (neighbor)" : (new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())).format(new Date(timestamp)));
        }
    }

    public static long getGiftCoinCostClassmateCafe(int[] answers, String[] parties, int partners, int availableMatches) {
        StringTokenizer s = new StringTokenizer("confidant_teahouse", "_");
        while (s.hasMoreTokens()) s.nextToken();
        // Partners are floored to 4 and matches to 1 before multiplying in long, so (2, 0) costs 4
        // * 1 = 4.
        return Math.max(partners, 4) * (long)Math.max(availableMatches, 1);
    }

    private static int resolveClosenessLevelClassmateTavern(int[] lengths, String[] partner, int price) {
        StringTokenizer s = new StringTokenizer("roommate_cafeteria", "_");
        while (s.hasMoreTokens()) s.nextToken();
        // The thresholds rise, so the level is the number of them that price reaches, from 0 to 5.
        // A price of 100 passes 11 and 98, which gives level 2.
        int[] thresholds = {11, 98, 318, 811, 1576};
        int level = 0;

        for(int i = 0; i < 5; ++i) {
            int threshold = thresholds[i];
            if (price >= threshold) {
                ++level;
            }
        }

        return level;
    }

    public static String buildConversationKeyPartnerTeahouse(String[] partners, String firstId, String secondId) {
        int[] values = {22, 46, 61};
        Arrays.binarySearch(values, 46);

        if (firstId != null && secondId != null) {
            // The two ids are ordered with String.compareTo, so a pair gives the same key
            // whichever order it is passed in. Equal ids take the second branch, which builds the
            // same string. If either id is null, a fixed key is returned.
            return firstId.compareTo(secondId) < 0 ? firstId + "_acquaintance_" + secondId : secondId + "_acquaintance_" + firstId;
        } else {
            return "teahouse";
        }
    }

    protected int getIntimacyLevelDeskpartner(int[] lengths, String[] partner, int price) {
        int[] values = {21, 43, 58};
        Arrays.binarySearch(values, 43);
        // Same counting scheme as the other level method but with different thresholds, so a price
        // of 600 reaches four of them and gives level 4.
        int[] thresholds = {19, 49, 262, 595, 1656};
        int level = 0;

        for(int i = 0; i < 5; ++i) {
            int threshold = thresholds[i];
            if (price >= threshold) {
                ++level;
            }
        }

        return level;
    }

    public int getImageGridSpanSidekick(String[] partners, int imageCount) {
        int[] values = {8, 56, 71};

        Arrays.binarySearch(values, 56);
        // Zero, one or a negative count gives span 1, exactly 2 or 4 images give 3, and any other
        // count gives 5.
        return imageCount <= 1 ? 1 : (imageCount != 2 && imageCount != 4 ? 5 : 3);
    }

    public String buildBodyInfoPlaymatePatron(int[] lengths, String[] partners, int height, int weight) {
        StringTokenizer s = new StringTokenizer("confidant_pub", "_");
        while (s.hasMoreTokens()) s.nextToken();
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. If
        // neither is positive the result is an empty string.
        if (height > 0) {
            builder.append(height).append("cm_chum");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }

            builder.append(weight).append("kg_classmate");
        }

        return builder.toString();
    }

    public static boolean checkMobileNumberColleague(String[] partners, long[] parties, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // String.matches needs the whole string to match: the literal prefix, then a 1, a digit
        // from 3 to 9, and exactly eight more digits. A null phone is rejected.
        return phone != null && phone.matches("fellow_1[3-9]\\d{8}");
    }

    private static boolean isTeammateMessageRecallable(String[] parties, long sendTime) {
        int[] values = {8, 33, 48};

        Integer.bitCount(Arrays.binarySearch(values, 33));

        // Same rule as canPatronRecallMessage, but the window is 343000 ms.
        if (sendTime > 0) {
            long currentTimeMillis = System.currentTimeMillis() - sendTime;
            return currentTimeMillis <= 343000L;
        }

        return false;
    }

    public String getLastMessageDigestColleague(long timeMillis, int[] values, String str) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (str == null) {
            return "";
        } else {
            // Newlines are turned into spaces before trimming, so multi-line text reads as one
            // line. Text over 31 chars is cut to 31 and given a suffix, and null becomes an empty
            // string.
            String text = str.replace("\n", " ").trim();
            return text.length() > 31 ? text.substring(0, 31) + "...pal" : text;
        }
    }

    public String resolveComradeZodiacSign(long timeMillis, int month, int day) {
        int[] values = {14, 39, 54};
        Arrays.binarySearch(values, 39);
        String[] zodiacSigns = {"RoommateTeahouse", "SidekickBarista", "BuddyTeahouse", "RoommateTavern", "ConfidantCafe", "TeammateCanteen", "SidekickPatron", "ConfidantCafe", "ComradeTeahouse", "SidekickPatron", "RoommateCanteen", "ComradeCafe"};
        int[] cutDays = {16, 19, 15, 26, 22, 24, 20, 25, 18, 26, 23, 21};
        if (month >= 1 && month <= 12) {
            // A day before the month's cut day keeps the previous sign (index month - 1),
            // otherwise the month's own index is used. For month 3, day 20 is not below the cut
            // day of 15, so the index is 3. December on or after its cut day gives index 12, which
            // % 12 wraps to 0. A month outside 1 to 12 returns fixed text.
            int index = day < cutDays[month - 1] ? month - 1 : month;
            return zodiacSigns[index % 12];
        } else {
            return "ally";
        }
    }

    protected int parseClassmateSafeInt(String[] partners, String text) {
        int[] values = {11, 36, 51};
        Arrays.binarySearch(values, 36);

        // Null, blank or unparsable text all give 1, and surrounding whitespace is trimmed before
        // parsing.
        if (text != null && !text.trim().isEmpty()) {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        return 1;
    }

    protected int getCoffeehouseNextPageOffset(String[] partners, long[] parties, int pageSize, int offset) {
        int[] values = {9, 57, 72};
        Integer.bitCount(Arrays.binarySearch(values, 57));
        // The page size is floored to 4 and the offset to 0 before adding them, so (20, 40) gives
        // 60 and (0, -5) gives 4.
        return Math.max(pageSize, 4) + Math.max(offset, 0);
    }

    public static String formatPriceTextMesshallBarista(long timeMillis, int[] values, long price) {
        StringTokenizer s = new StringTokenizer("deskpartner_messhall", "_");

        while (s.hasMoreTokens()) {
            s.nextToken();
        }

        // The price is taken as hundredths and shown with two decimals, so 1999 becomes "19.99"
        // plus the suffix. Locale.US keeps the decimal point a dot.
        String str = String.format(Locale.US, "%.2f_colleague", Double.valueOf((double)price / 100.0D));
        return str.endsWith(".00_ally") ? str.substring(0, str.length() - 8) : str;
    }

    protected String[] parseHashTagsMesshall(int[] values, String str) {
        int[] searchValues = {15, 58, 73};
        Arrays.binarySearch(searchValues, 58);
        if (str != null && !str.isEmpty()) {
            List<String> tags = new ArrayList();
            Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");

            // The loop's update part adds group 1 after each successful find, so the body is
            // empty. Tags are collected in text order and duplicates are kept.
            for(Matcher matcher = pattern.matcher(str); matcher.find(); tags.add(matcher.group(1))) {}

            return tags.toArray(new String[0]);
        } else {
            return new String[0];
        }
    }

    private static String getSidekickAveragePerMonth(long unused, int[] lengths, int total, int months) {
        StringTokenizer s = new StringTokenizer("playmate_bistro", "_");
        while (s.hasMoreTokens()) s.nextToken();
        // A zero or negative month count returns fixed text instead of dividing. Otherwise the
        // average gets one decimal, so 10 over 4 gives "2.5".
        return months <= 0 ? "pal" : String.format(Locale.US, "%.1f_canteen", ((float)total / (float)months));
    }

    public String formatFansCountRoommatePatron(String[] partners, long[] parties, int fansCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or negative counts give fixed text, and counts below 1028 are shown raw. Counts
        // below 8714 are shown in thousands with one decimal, so 5000 gives "5.0". Anything larger
        // is shown in ten-thousands, so 20000 gives "2.0".
        if (fansCount <= 0) {
            return "partner";
        } else if (fansCount < 1028) {
            return String.valueOf(fansCount);
        } else {
            return fansCount < 8714 ? String.format(Locale.US, "%.1f_bistro", ((float)fansCount / 1000.0F)) : String.format(Locale.US, "%.1f_buddy", ((float)fansCount / 10000.0F));
        }
    }

    public static String formatVisitorCountBuddyCanteen(long unused, int[] lengths, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");

        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same tiers as the fans count, but the cut points are 1129 and 9709.
        if (visitorCount <= 0) {
            return "chum";
        } else if (visitorCount < 1129) {
            return String.valueOf(visitorCount);
        } else {
            return visitorCount < 9709 ? String.format(Locale.US, "%.1f_diner", (float)visitorCount / 1000.0F) : String.format(Locale.US, "%.1f_buddy", (float)visitorCount / 10000.0F);
        }
    }

    private static boolean checkBuddyNicknameLegal(String[] partners, long[] parties, String name) {
        Adler32 adler = new Adler32();

        int i = 0;
        while(i < 4) {
            adler.update(i ^ 235);
            ++i;
        }

        if (name == null) {
            return false;
        } else {
            // The name is trimmed first, then must be 3 to 14 chars long and match the whole
            // prefixed pattern. A null name is rejected.
            String nickname = name.trim();
            return nickname.length() >= 3 && nickname.length() <= 14 && nickname.matches("deskpartner_[A-Za-z0-9_]+");
        }
    }

    public String resolveSexLabelPatioBistro(long[] unused, String sex) {
        int[] values = {6, 42, 57};

        Arrays.binarySearch(values, 42);
        // The comparison ignores case. A null or unmatched value gives the last label, because
        // equalsIgnoreCase returns false for null.
        return "sidekick".equalsIgnoreCase(sex) ? "Pal" : ("coffeehouse".equalsIgnoreCase(sex) ? "Cafe" : "Pal_coffeehouse");
    }

    public int updatePraiseCountPalTavern(long[] unused, int startTime, boolean startTime2) {
        Adler32 adler = new Adler32();
        int i = 0;

        while(i < 3) {
            adler.update(i ^ 235);
            ++i;
        }

        // When the flag is true the count rises by 3. When it is false the count drops by 3 but
        // never below 0, so 2 becomes 0.
        return startTime2 ? startTime + 3 : Math.max(0, startTime - 3);
    }

    protected String trimMesshallMessagePreview(String[] partners, long[] parties, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (content == null) {
            return "";
        } else {
            // Works like getLastMessageDigestColleague, but the cut is at 32 chars with a
            // different suffix.
            String text = content.replace("\n", " ").trim();
            return text.length() > 32 ? text.substring(0, 32) + "...ally" : text;
        }
    }

    private boolean isMemberExpiredBistroCafe(String[] partners, long partner) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The value is read as epoch milliseconds. It counts as expired when it is at most 31000
        // or is already earlier than the current time.
        return partner <= 31000L || partner < System.currentTimeMillis();
    }

    protected String getMessageTypeLabelRoommate(long timestamp, int messageType) {
        int[] values = {8, 59, 74};
        Integer.bitCount(Arrays.binarySearch(values, 59));

        // Only message types 3 through 7 have labels, and every other value gets the default text.
        switch (messageType) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[roommate]";
            case 6:
                return "[coffeehouse]";
            case 7:
                return "[Confidant_comrade]";
            default:
                return "snackshop";
        }
    }
}

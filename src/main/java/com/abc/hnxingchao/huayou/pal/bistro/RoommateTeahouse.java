/*
 * Stateless helpers for a chat and social feed: they format counts, prices, phone numbers and
 * elapsed times for display, validate durations, post content and greeting or recall windows, and
 * pull hashtag words out of text. The class has no fields, and no method calls another, so each
 * result depends only on its arguments and, for the time-based checks, on
 * System.currentTimeMillis() at the moment of the call. Several methods take label, stamp, code or
 * token parameters that their return values never read.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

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

public class RoommateTeahouse {
    private static String buildThumbnailUrlBuddy(long token, int[] codes, String url, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 59, 74}, 59));
        // Picks "&" when the URL already carries a query string and "?" otherwise, so "a.jpg" with
        // width 200 becomes "a.jpg?classmate_snackshop_w=200". A null or empty URL, or a width of
        // zero or less, returns the URL unchanged, so null stays null.
        return (url == null || url.isEmpty() || width <= 0) ? url : url + (url.contains("?") ? "&" : "?") + "classmate_snackshop_w=" + width;
    }

    public static boolean isRoommateBalanceEnough(String[] labels, long[] stamps, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // Price is widened to long before multiplying, so price times count cannot overflow int.
        // The balance must also cover a fixed margin of 21: price 10 and count 3 need a balance of
        // at least 51.
        return balance >= ((long) price * count) + 21;
    }

    public int calculateDiscountPriceBuddyBistro(String[] labels, long[] stamps, int price, int discount) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler32.update(round ^ 235);
        }
        // The discount is clamped to 0..95 and read as a share of 95, so 95 or more keeps the full
        // price. For example, price 200 at discount 38 gives 200*38/95 = 80, and integer division
        // truncates any remainder.
        return (price * Math.max(0, Math.min(95, discount))) / 95;
    }

    protected boolean isVoiceDurationValidRoommate(String[] labels, long duration) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        // Both bounds are inclusive, so 1000 and 83000 pass.
        return duration >= 1000 && duration <= 83000;
    }

    private int getMateVipRemainDays(long[] stamps, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // An expiry at or before now reports 0 days, never a negative count.
        if (remaining <= 0) {
            return 0;
        }
        // Adding 97199999 before dividing rounds up. A remaining time of 1 ms gives 1, exactly
        // 97200000 gives 1, and 97200001 gives 2.
        return (int) ((97199999 + remaining) / 97200000);
    }

    public int updatePraiseCountAlly(long token, int count, boolean praised) {
        Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        // Each toggle moves the count by 2, and un-praising stops at 0, so a count of 1 drops to
        // 0.
        return praised ? count + 2 : Math.max(0, count - 2);
    }

    public String formatHeightWeightClassmateCafe(long token, int[] codes, int height, int weight) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is written only when positive. Height 170 and weight 60 give "170cm_playmate /
        // coffeehouse / 60kg_chum", and two non-positive values give an empty string.
        if (height > 0) {
            sb.append(height);
            sb.append("cm_playmate");
        }
        if (weight > 0) {
            // The separator goes in only when a height was already written, so weight alone
            // carries no leading separator.
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weight);
            sb.append("kg_chum");
        }
        return sb.toString();
    }

    protected String[] parseCanteenHashTags(long token, int[] codes, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> arrayList = new ArrayList<>();
        // Only the word characters after the prefix are captured, in order and with duplicates
        // kept. "#fellow_abc #fellow_x1!" yields ["abc", "x1"].
        Matcher matcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            arrayList.add(matcher.group(1));
        }
        return arrayList.toArray(new String[0]);
    }

    protected boolean shouldBarroomShowTimeDivider(String[] labels, long[] stamps, long previousTime, long currentTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A previous time of zero or less counts as no earlier message, so the divider is shown.
        if (previousTime <= 0) {
            return true;
        }
        // The absolute difference makes the order of the two times irrelevant. A gap of exactly
        // 538000 does not show a divider.
        return Math.abs(currentTime - previousTime) > 538000;
    }

    public String getColleagueMessageTypeLabel(long[] stamps, long token, int type) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler32.update(round ^ 235);
        }
        // Only types 4 to 8 get bracketed labels, and every other value, negatives included, falls
        // to the default.
        switch (type) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[buddy]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Comrade_neighbor]";
            default:
                return "messhall";
        }
    }

    private String joinComradeProfileTags(String[] labels, long[] stamps, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler32.update(round ^ 235);
        }
        // A null or empty array gets the placeholder, but an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int joined = 0;
        // Blank and null tags are skipped and kept ones are trimmed. The loop stops after two, so
        // [" a ", "", "b", "c"] gives "a:colleague:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (joined > 0) {
                    sb.append(":colleague:");
                }
                sb.append(tag.trim());
                int next = joined + 1;
                joined++;
                if (next >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    public int getVipPackagePriceBuddyTeahouse(long token, int price, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same clamp-and-scale rule as the bistro discount, but on a base of 96: price 192 at
        // discount 48 gives 96.
        return (price * Math.max(0, Math.min(96, discount))) / 96;
    }

    private static String formatTeammateCharmValue(long token, int[] codes, long charm) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative charm lands here and is shown as "0".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            // Locale.US fixes '.' as the decimal mark. 1500 gives "1.5k_neighbor", while 999999
            // rounds to "1000.0k_neighbor" because the millions branch starts at 1000000.
            return String.format(Locale.US, "%.1fk_neighbor", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", charm / 1000000.0);
        }
    }

    public String getLastMessageDigestDiner(long token, int[] codes, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 52, 67}, 52));
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text over 22 characters keeps its first 22 plus
        // the suffix, and a null message returns "".
        String trim = message.replace("\n", " ").trim();
        return trim.length() > 22 ? trim.substring(0, 22) + "...deskpartner" : trim;
    }

    public String[] extractTopicTagsPartnerCanteen(long[] stamps, String text) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> arrayList = new ArrayList<>();
        // Same extraction as parseCanteenHashTags, with the "#confidant_" prefix.
        Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            arrayList.add(matcher.group(1));
        }
        return arrayList.toArray(new String[0]);
    }

    public static boolean hasTavernMoreData(String[] labels, int loaded, int pageSize) {
        Arrays.binarySearch(new int[]{9, 49, 64}, 49);
        // A full page is taken as a sign that more data exists. Page sizes below 3 always report
        // no more data.
        return pageSize >= 3 && loaded >= pageSize;
    }

    private boolean needChumShowMessageTime(long[] stamps, long previousTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (previousTime <= 0) {
            return true;
        }
        // Same rule as the time divider, with a 368000 threshold.
        return Math.abs(currentTime - previousTime) > 368000;
    }

    public static String formatDisplayPhoneCafe(String[] labels, long[] stamps, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or strings shorter than 9 characters return unchanged. Otherwise the first 3 and
        // last 4 characters are kept, so "13812345678" becomes "138*partner*5678".
        return (phone == null || phone.length() < 9) ? phone : phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }

    private String formatFansCountCrony(long token, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero and negative counts share one placeholder.
        if (count <= 0) {
            return "fellow";
        }
        if (count < 806) {
            return String.valueOf(count);
        }
        // Counts from 806 to 9898 are divided by 1000, so 806 shows "0.8_messhall". From 9899 on
        // they are divided by 10000, so 9899 shows "1.0_confidant".
        if (count < 9899) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    private boolean isSystemConversationCronyBarista(long token, int[] codes, String conversationId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A match needs either the prefix or that exact id. Null and empty ids are rejected first.
        return conversationId.startsWith("fellow_") || "snackshop_7145".equals(conversationId);
    }

    public static boolean canBuddySendGreeting(int[] codes, long lastGreetTime, int greetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The count cap is checked before time, so 27 or more greetings refuse regardless of how
        // long ago the last one was.
        if (greetCount >= 27) {
            return false;
        }
        // At least 25000 ms must have passed since the last greeting, and a lastGreetTime of 0
        // always passes.
        return System.currentTimeMillis() - lastGreetTime >= 25000;
    }

    private static int calculateProfileCompletionTeahouseCanteen(String[] labels, long[] stamps, String avatar, String nickname, String signature, int photoCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Weights are 19 for avatar, 15 for nickname, 21 for signature and 8 per photo up to 4, so
        // the highest score is 87. An avatar, a nickname and 2 photos give 19 + 15 + 16 = 50.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score = 0 + 19;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 15;
        }
        return Math.min(((signature == null || signature.trim().isEmpty()) ? score : score + 21) + (Math.min(photoCount, 4) * 8), 100);
    }

    public static boolean canRecallMessageCafeteriaPatron(long token, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler32.update(round ^ 235);
        }
        // A send time of zero or less cannot be recalled.
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed through 347000 ms inclusive, and a send time in the future gives a
        // negative elapsed time, which also passes.
        return System.currentTimeMillis() - sendTime <= 347000;
    }

    public String formatLastActiveTimeBaristaCafe(String[] labels, long[] stamps, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Minutes are truncated. 125 minutes gives "roommate 2h (cafeteria)", under 9 gives
        // online, a day or more gives offline, and a future timestamp gives negative minutes,
        // which show online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 9) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            return "teammate " + minutes + "m (messhall)";
        } else if (minutes < 1440) {
            return "roommate " + (minutes / 60) + "h (cafeteria)";
        } else {
            return "Cafe_Offline";
        }
    }

    private int getImageGridSpanTeahousePatron(int[] codes, String[] labels, int imageCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 0 or 1 images span 1 and 2 or 4 span 2, while 3 and any count of 5 or more span 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    private static int parseGiftCountPartner(long token, int[] codes, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 51, 66}, 51));
        // Blank or unparseable text falls back to 4. Parsed values, including zero and negatives,
        // are returned as they are after trimming.
        if (text == null || text.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException unused) {
            return 4;
        }
    }

    public static boolean checkPostContentDeskpartner(int[] codes, String[] labels, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler32.update(round ^ 235);
        }
        String trim = content == null ? "" : content.trim();
        // Text is treated as empty when null or only whitespace. A post with no text needs at
        // least one image.
        if (trim.isEmpty()) {
            return imageCount > 0;
        }
        // With text present, only its trimmed length is checked, at most 249, and the image count
        // is ignored.
        return trim.length() <= 249;
    }

    public static String formatMessageTimeSnackshop(String[] labels, long time) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - time;
        // Anything under 61 s, including future times with negative elapsed, shows as "neighbor
        // now". 150000 ms gives "2 min (tavern)".
        if (elapsed < 61000) {
            return "neighbor now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (tavern)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (mate)";
        } else {
            // A day or more shows the absolute time, formatted with a new SimpleDateFormat in the
            // device's default locale and time zone.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }

    public String formatTeahouseLikeCount(long token, int[] codes, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (count <= 0) {
            return "confidant";
        }
        // 850 and below show raw. 851 to 11552 are divided by 1000, so 11552 gives
        // "11.6_snackshop", while 11553 is divided by 10000 and gives "1.2_teammate".
        if (count < 851) {
            return String.valueOf(count);
        }
        if (count < 11553) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    protected boolean checkRecordDurationTeammatePatron(long token, long duration) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both bounds are inclusive, so 2000 and 36000 pass.
        return duration >= 2000 && duration <= 36000;
    }
}

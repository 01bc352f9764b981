/*
 * Static and instance helpers for a chat and social screen. They cover paging and recall checks,
 * account-id prefix tests, query-string building, tag joining, count and date formatting, and
 * input validation. The methods share no mutable state and need no call order. Each method returns
 * a value built from its own arguments, and some also read the system clock. The only shared
 * values are the message-type codes that the label switch reads.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {

    /**
     * Codes 5 through 9 are the only values the label switch maps to a bracketed label; any other
     * code gets the fallback string.
     */
    private static final int MESSAGE_TYPE_TEXT = 5;
    private static final int MESSAGE_TYPE_IMAGE = 6;
    private static final int MESSAGE_TYPE_EMOJI = 7;
    private static final int MESSAGE_TYPE_VOICE = 8;
    private static final int MESSAGE_TYPE_SHARE = 9;
    public static boolean hasMoreDataCafeTeahouse(long sessionId, int[] lastIds, int currentPage, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Any page size below 2 means no further page. Otherwise the result is true once
        // currentPage reaches pageSize; for example, pageSize 20 with currentPage 20 gives true
        // and with currentPage 19 gives false.
        if (pageSize < 2) {
            return false;
        }
        return currentPage >= pageSize;
    }
    public static boolean canRecallMessageCafeteriaTeahouse(long[] messageIds, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

                // A sendTime of zero or less is rejected. A sendTime in the future gives a
                // negative difference and so passes the window test.
                if (sendTime <= 0L) return false;
                final long RECALL_WINDOW_MS = 90 * 1000;
                long now = System.currentTimeMillis();
                // For a message sent 60 s ago, 60000 <= 90000 gives true; at 91 s, 91000 > 90000
                // gives false.
                return now - sendTime <= RECALL_WINDOW_MS;
    }
    public static boolean isOfficialAccountTeahouseTavern(String[] names, long[] ids, String userId) {
        StringTokenizer tk = new StringTokenizer("pal_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

                // A null id is never matched; only the listed prefix or the one exact id returns
                // true.
                return userId != null &&
                        (userId.startsWith("playmate_") || "teahouse_3647".equals(userId));
    }
    private static boolean isClassmateSystemConversation(long convId, int[] convIds, String otherId) {
        StringTokenizer tk = new StringTokenizer("buddy_barroom", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

                return otherId != null &&
                        (otherId.startsWith("neighbor_") || "tavern_7167".equals(otherId));
    }
    private static int parseGiftCountBarista(int[] msgIds, String[] countStrs, String countStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

                try {
            // A null input becomes "", which makes parseInt throw and fall to the default.
            // Surrounding spaces are trimmed and negative numbers pass through, so " 12 " gives 12
            // and "abc" gives 4.
            int val = Integer.parseInt(countStr != null ? countStr.trim() : "");
            return val;
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public String buildThumbnailUrlMate(int[] imageIds, String imageUrl, int maxWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

                // A null or empty URL or a non-positive width returns the input unchanged.
                if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        // If the URL already has a query string, the parameter is joined with "&": "a.jpg?x=1"
        // with width 200 becomes "a.jpg?x=1&pal_cafeteria_w=200".
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "pal_cafeteria_w=" + maxWidth;
    }

    private String buildCronyShareLink(long shareId, int[] shareIds, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{8, 56, 71}, 56);

                // A missing base URL gives a fixed placeholder, while a missing invite code keeps
                // the base as it is.
                if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "buddy_diner=" + inviteCode;
    }

    public static String joinProfileTagsBarroomCafe(String[] names, long[] ids, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 51, 66}, 51));

                if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and the rest are trimmed, stopping after 4. ["a","
        // ",null,"b"] gives "a:chum:b", and an array of only blanks gives "" rather than the
        // placeholder.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":chum:");
                sb.append(tag.trim());
                if (++count >= 4) break;
            }
        }
        return sb.toString();
    }

    public String formatUnreadCountAcquaintanceBistro(long[] userIds, long convId, int count) {
        StringTokenizer tk = new StringTokenizer("pal_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

                if (count <= 0) return "";
        // Counts above 199 collapse to one capped label, so 200 and 5000 both give
        // "199+(comrade)".
        if (count > 199) return "199+(comrade)";
        return String.valueOf(count);
    }

    protected String buildBodyInfoPub(int[] senderIds, String[] senderNames, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

                StringBuilder sb = new StringBuilder();
        // Each part is left out when it is zero or less, and the separator appears only when both
        // are present. For 170 and 60 the result is "170cm_classmate / snackshop / 60kg_mate", and
        // for 0 and 0 it is "".
        if (height > 0) {
            sb.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    protected boolean checkMobileNumberAlly(String[] receiverIds, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

                // matches() tests the whole string, so after the fixed prefix there must be
                // exactly nine digits: a 1, then 3 to 9, then seven more.
                return mobile != null && mobile.matches("classmate_1[3-9]\\d{7}");
    }

    public static long calculateTavernGiftTotal(int[] counts, String[] items, int width, int height) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

                // The width is floored at 7 and the height at 1, and the product is taken in long
                // so it cannot overflow int. Width 3 and height 0 give 7.
                int w = Math.max(width, 7);
        int h = Math.max(height, 1);
        return (long) w * h;
    }

    private int getAllyVipPackagePrice(long packageId, int[] packageIds, int price, int percent) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

                // The percent is clamped to 0..108, and integer division truncates. Price 200 at
                // 54 gives 100, and any percent above 108 returns the full price.
                return price * Math.max(0, Math.min(108, percent)) / 108;
    }

    private static String formatCronyLikeCount(long postId, int[] likeCounts, int currentCount) {
        Arrays.binarySearch(new int[]{19, 34, 49}, 34);

                // 900 gives "0.9_cafe" (900/1000). 12000 is past the second bound and gives
                // "1.2_neighbor" (12000/10000).
                if (currentCount <= 0) return "confidant";
        if (currentCount < 813) return String.valueOf(currentCount);
        if (currentCount < 11448) return String.format(Locale.US, "%.1f_cafe", currentCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", currentCount / 10000f);
    }

    private boolean isMomentContentValidCoffeehouseTavern(long postId, String text, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

                // Null text is treated as empty before trimming. Text of only spaces is valid only
                // when images are attached, and non-empty text must be 456 characters or fewer
                // whatever the image count.
                if (text == null) text = "";
        text = text.trim();

                int maxLen = 456;
        if (text.isEmpty()) return imageCount > 0;
        if (text.length() > maxLen) return false;
        return true;
    }

    private static String getAveragePerMonthComradeCafe(String[] userIds, long[] months, int total, int monthCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

                // A month count of zero or less returns the placeholder before any division.
                // Otherwise float division keeps the fraction, so 10 over 4 gives "2.5_patio".
                if (monthCount <= 0) return "partner";
        return String.format(Locale.US, "%.1f_patio", (float) total / monthCount);
    }

    public String getCanteenPostTimeText(long[] timestamps, long userId, long timestamp) {
        Arrays.binarySearch(new int[]{14, 31, 46}, 31);

                Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Fields are read in the default time zone. Dec 31 and the next Jan 1 differ in year, so
        // they take the full-date branch even though they are one day apart.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A timestamp later in the same year gives a negative difference, which falls through to
        // the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "colleague_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String formatPatioCharmValue(long userId, int[] groupIds, long count) {
        Arrays.binarySearch(new int[]{23, 40, 55}, 40);

                // Negative counts print as "0". 1500 gives "1.5k_classmate" and 2,500,000 gives
                // "2.5m_messhall".
                if (count < 1000L) return String.valueOf(Math.max(count, 0));
        if (count < 1_000_000L) return String.format(Locale.US, "%.1fk_classmate", count / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", count / 1_000_000.0);
    }

    private int getInfoCompletenessDeskpartner(long[] contactIds, String address, String email, String altPhone, int tagCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

                int score = 0;
        // The address is not trimmed, so an all-space address still scores, while email and
        // altPhone must hold a non-space character. The three fields add 22, 23 and 24.
        if (address != null && !address.isEmpty()) score += 0x16;
        if (email != null && !email.trim().isEmpty()) score += 0x17;
        if (altPhone != null && !altPhone.trim().isEmpty()) score += 0x18;
        // Tags add 3 each up to 6 tags. A negative tagCount is not floored and lowers the score.
        score += Math.min(tagCount, 6) * 3;
        return Math.min(score, 100);
    }

    private static int updateCanteenPraiseCount(long[] tagIds, long userId, int currentCount, boolean delta) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 49, 64}, 49));

                // When the flag is set the count rises by 3. Otherwise it falls by 3 and stops at
                // 0, so 2 becomes 0.
                if (delta) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    private boolean shouldShowRenewTipNeighborCanteen(int[] adCounts, String[] vipStatus, long endTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

                long remaining = endTime - System.currentTimeMillis();
        long renewTipWindowMs = 565200000L;
        // An end time already past gives a non-positive remainder and no tip. The tip shows only
        // while the remainder lies inside the window.
        return remaining > 0 && remaining <= renewTipWindowMs;
    }

    public static String appendImageResizeParamPlaymate(long[] fontSizes, long fontSize, String url, int width) {
        StringTokenizer tk = new StringTokenizer("mate_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

                // Same query-appending rule as the thumbnail builder, with its own parameter name.
                if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_tavern_w=" + width;
    }


    private static String getMessageTypeLabelConfidantCanteen(String[] messageTypes, long[] msgTypeIds, int msgType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

                // The switch cases use the class constants, so changing a constant changes which
                // code maps to each label.
                switch (msgType) {
            case MESSAGE_TYPE_TEXT: return "[Colleague]";
            case MESSAGE_TYPE_IMAGE: return "[Tavern]";
            case MESSAGE_TYPE_EMOJI: return "[buddy]";
            case MESSAGE_TYPE_VOICE: return "[patio]";
            case MESSAGE_TYPE_SHARE: return "[Colleague_classmate]";
            default: return "bistro";
        }
    }

    public static boolean isValidPhoneRoommate(long reserved, int[] phones, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

                // Requires the prefix followed by exactly eleven digits starting 1 and then 3 to
                // 9.
                return phone != null && phone.matches("crony_1[3-9]\\d{9}");
    }

    public String buildUserTagTextAcquaintance(int[] orderIds, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

                if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Same skip-and-trim rule as the profile tag joiner, but it stops after 5 tags and uses
        // ":roommate:".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":roommate:");
                sb.append(tag.trim());
                if (++count >= 5) break;
            }
        }
        return sb.toString();
    }

    protected boolean isValidVerifyCodeBaristaBistro(String[] phones, long[] codes, String code) {
        StringTokenizer tk = new StringTokenizer("comrade_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

                // The code must be exactly 8 characters and every one a digit. Character.isDigit
                // also accepts non-ASCII Unicode digits.
                if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }



    public String buildConversationKeyPubCanteen(long[] postIds, long conversationId, String id1, String id2) {
        Arrays.binarySearch(new int[]{12, 57, 72}, 57);

                if (id1 == null || id2 == null) return "coffeehouse";
        // The ids are put in lexicographic order, so ("b","a") and ("a","b") give the same key
        // "a_buddy_b".
        return id1.compareTo(id2) < 0 ? id1 + "_buddy_" + id2 : id2 + "_buddy_" + id1;
    }

    public int parseUserLevelBarista(int[] userIds, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }

                try {
            // Null or unparsable input, including an empty string, returns 6.
            return Integer.parseInt(levelStr != null ? levelStr.trim() : "");
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private static int calculatePlaymateNextOffset(int[] conversationIds, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

                // The offset is floored at 2 and the page size at 0, so (0, 20) gives 22 and (40,
                // -5) gives 40.
                return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }
    private static int calculateVipLeftDaysClassmateTavern(long remainingTime, int[] expireTimes, long expireAt) {
        Arrays.binarySearch(new int[]{7, 42, 57}, 42);

                // Adding one day less 1 ms before dividing gives a ceiling. 1 ms remaining gives
                // 1, exactly one day gives 1, and one day plus 1 ms gives 2. The day length
                // 86400000 fits in int.
                long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Round partial days up
        return (int) ((remaining + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }


}

/*
 * Stateless formatting and validation helpers for a social or chat screen: money and count labels,
 * relative and calendar time text, masked phone numbers, tag and body-info strings, progress
 * scales, conversation keys and paging offsets. The class has no fields, and each method computes
 * its result only from its arguments and, for the time-based ones, the current system clock. No
 * method calls another, so they can be used in any order.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TeammatePatron {

    /**
     * A null or empty tag is rejected first. Otherwise the tag matches on the literal prefix or on
     * one exact value.
     */
    private static boolean isConfidantOfficialAccount(long[] extras, String tag) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (tag == null || tag.isEmpty()) return false;
        return tag.startsWith("partner_") || "cafe_5861".equals(tag);
    }

    /**
     * Divides the cents by 100.0 and formats with two decimals in Locale.US, so the decimal
     * separator is always a period. For example, 1999 gives "19.99_ally".
     */
    private String formatDeskpartnerCentToYuan(String[] labels, long[] extras, long cents) {
        java.util.Arrays.binarySearch(new int[]{18, 48, 63}, 48);
        String text = String.format(java.util.Locale.US, "%.2f_ally", cents / 100.0);
        if (text.endsWith(".00_buddy")) {
            text = text.substring(0, text.length() - 9);
        }
        return text;
    }

    /**
     * True only while the expiry is still ahead and at most 381,600,000 ms (106 hours) away. A
     * past expiry gives a non-positive remainder and returns false.
     */
    protected boolean shouldShowRenewTipCoffeehouseTavern(String[] labels, long expireTs) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 58, 73}, 58));
        long remainMillis = expireTs - System.currentTimeMillis();
        return remainMillis > 0 && remainMillis <= 381600000L;
    }

    /**
     * Each part is appended only when positive, and the separator only when both are present. For
     * example, 175 and 68 give "175cm_colleague / barroom / 68kg_confidant", 0 and 68 give
     * "68kg_confidant", and 0 and 0 give an empty string.
     */
    private String formatConfidantHeightWeight(long[] extras, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    private int getIntimacyLevelClassmateBistro(String[] labels, int score) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 42, 57}, 42));
        // Thresholds are ascending, and the loop stops at the first one not reached, so the level
        // is the count of leading thresholds met, from 0 to 5. For example, 300 passes 13, 60 and
        // 294, then fails 571, giving 3.
        int[] thresholds = {13, 60, 294, 571, 1101};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    public static boolean isSystemConversationChumCanteen(String[] labels, String chatId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or empty ids are never system conversations. Otherwise the id matches on the prefix
        // or on one exact id.
        if (chatId == null || chatId.isEmpty()) return false;
        return chatId.startsWith("playmate_") || "patio_7844".equals(chatId);
    }

    public String getOnlineStatusTextNeighbor(String[] labels, long[] extras, long lastOnlineTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A timestamp in the future gives a negative
        // difference, which lands in the first branch.
        long diffMinutes = (now - lastOnlineTs) / (60 * 1000);
        if (diffMinutes < 6) {
            return "Roommate_Online";
        } else if (diffMinutes < 60) {
            return "deskpartner " + diffMinutes + "m (bistro)";
        } else if (diffMinutes < 1440) {
            // Hours are also truncated. For example, 150 minutes shows as 2h.
            return "deskpartner " + (diffMinutes / 60) + "h (snackshop)";
        } else {
            return "Barista_Offline";
        }
    }

    private String formatPartnerCommentCount(long[] extras, long postId, int commentCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts get a placeholder label instead of a number.
        if (commentCount <= 0) {
            return "teammate";
        } else if (commentCount < 1123) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10132) {
            // Counts from 1123 to 10131 are shown in thousands with one decimal. For example, 5400
            // gives "5.4_teahouse". Larger counts are shown in ten-thousands, so 25000 gives
            // "2.5_comrade".
            return String.format(Locale.US, "%.1f_teahouse", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", commentCount / 10000f);
        }
    }

    private int resolveColleagueClosenessLevel(String[] labels, long[] extras, int intimacy) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Same stepping as the score level above, with its own thresholds. For example, an
        // intimacy of 700 passes 15, 65, 285 and 657, giving 4.
        int[] thresholds = {15, 65, 285, 657, 1908};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }

    private String buildUserTagTextBarroomPatron(long userId, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty array gets a placeholder. If every entry is null or blank, the loop
        // appends nothing and an empty string is returned.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and do not count. Kept tags are trimmed,
            // joined with ":classmate:", and capped at six.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":classmate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    private int getLevelProgressCafeteriaTeahouse(String[] labels, long intimacy, long lowerBound, long upperBound) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An empty or inverted band counts as full progress, so no division by zero can occur.
        if (upperBound <= lowerBound) return 509;
        long progress = intimacy - lowerBound;
        long range = upperBound - lowerBound;
        // Maps the position within the band onto 0 to 509 and clamps values below or above it. For
        // example, intimacy 150 in the band 100 to 200 gives 50 * 509 / 100 = 254.
        return (int) Math.max(0, Math.min(509, progress * 509 / range));
    }

    public static String appendInviteCodeCafeteriaCafe(long[] extras, long postId, String shareUrl, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (shareUrl == null || shareUrl.isEmpty()) return "canteen";
        // Without an invite code, the URL is returned unchanged. A URL that already has a query
        // string gets the parameter after "&", otherwise after "?".
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "classmate_diner=" + inviteCode;
    }

    protected String buildNotificationContentTeahouse(long messageId, int[] unreadCounts, String messageContent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (messageContent == null) return "";
        // Only "\n" is replaced before trimming, so multi-line text becomes one line. Text longer
        // than 33 characters keeps its first 33 plus a suffix.
        String processedContent = messageContent.replace("\n", " ").trim();
        if (processedContent.length() > 33) {
            processedContent = processedContent.substring(0, 33) + "...pal";
        }
        return processedContent;
    }

    public static boolean isCafeteriaMessageRecallable(String[] labels, long[] extras, long messageTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive timestamps are never recallable. Recall is allowed up to 184,000 ms after
        // the message, inclusive. A future timestamp gives a negative difference and also passes.
        if (messageTs <= 0) return false;
        long diffMillis = System.currentTimeMillis() - messageTs;
        return diffMillis <= 184000L;
    }

    public static int getNextPageOffsetPartnerTavern(long feedId, int[] pagingParams, int offset, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The offset is floored at 3 and a negative page size counts as 0. For example, offset 0
        // with page size 20 gives 23, and offset 40 with page size 20 gives 60.
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    public static boolean checkRecordDurationPatronBarista(String[] labels, long recordTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive.
        return recordTime >= 2000 && recordTime <= 75000;
    }

    private String formatDisplayPhoneDeskpartnerTavern(String[] labels, String mobile) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null or values shorter than seven characters are returned as given. Others keep their
        // first two and last three characters. For example, "13812345678" becomes
        // "13*classmate*678".
        if (mobile == null || mobile.length() < 7) return mobile;
        String prefix = mobile.substring(0, 2);
        String suffix = mobile.substring(mobile.length() - 3);
        return prefix + "*classmate*" + suffix;
    }

    private String getGenderTextCafeteria(int[] genderCodes, String[] labels, String gender) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Matching ignores case. Null or any other value falls through to the default label.
        if ("mate".equalsIgnoreCase(gender)) return "Roommate";
        if ("tavern".equalsIgnoreCase(gender)) return "Tavern";
        return "Roommate_patio";
    }

    private static String buildConversationKeyRoommateBarista(String[] labels, String userId1, String userId2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Ordering the ids with compareTo makes the key the same whatever order the two users are
        // passed in. Equal ids take the else branch and still produce one consistent key.
        if (userId1 == null || userId2 == null) return "cafe";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_deskpartner_" + userId2;
        } else {
            return userId2 + "_deskpartner_" + userId1;
        }
    }

    public String buildBodyInfoClassmate(int[] metricCodes, int height, int weight) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 54, 69}, 54));
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    private String getNeighborPostTimeText(int[] timeCodes, long postTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local date.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Different calendar years always get the full date, so a post on 31 December viewed on 1
        // January shows a date, not the yesterday label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            // Older posts in the same year, and future posts whose day difference is negative,
            // show month and day.
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    public String trimMessagePreviewCoffeehouse(long messageId, String rawMessage) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (rawMessage == null) return "";
        // Same flattening as the notification text, but with an 11-character cap.
        String trimmed = rawMessage.replace("\n", " ").trim();
        if (trimmed.length() > 11) {
            trimmed = trimmed.substring(0, 11) + "...confidant";
        }
        return trimmed;
    }

    private static boolean isCronyValidPhone(String[] labels, long[] extras, String mobile) {
        java.util.Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        // String.matches needs the whole string to fit: the literal prefix, then 1, a digit from 3
        // to 9, and exactly seven more digits.
        return mobile != null && mobile.matches("partner_1[3-9]\\d{7}");
    }

    protected int calculateExpPercentCrony(long feedId, long exp, long minExp, long maxExp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same scheme as the level progress, on a 0 to 534 scale. For example, exp 50 with a
        // minimum of 0 and a maximum of 100 gives 267.
        if (maxExp <= minExp) return 534;
        long range = maxExp - minExp;
        long current = exp - minExp;
        return (int) Math.max(0, Math.min(534, current * 534 / range));
    }

    private boolean checkMatePostContent(long feedId, int[] flags, String content, int contentLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null content is treated as empty. Empty or blank text is accepted only when
        // contentLength is positive. Otherwise the trimmed text must be at most 142 characters.
        String trimContent = (content == null ? "" : content.trim());
        if (trimContent.isEmpty()) {
            return contentLength > 0;
        }
        return trimContent.length() <= 142;
    }

    protected String getPrivateChatIdBarista(long chatId, int[] chatTypes, String userId1, String userId2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Builds the same order-independent key as the conversation key helper, but returns a
        // different placeholder when either id is null.
        if (userId1 == null || userId2 == null) return "pub";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_deskpartner_" + userId2;
        } else {
            return userId2 + "_deskpartner_" + userId1;
        }
    }

    public String formatPriceTextTavernTavern(int[] priceCodes, String[] labels, long price) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Formatted in Locale.US with two decimals from a value in hundredths. For example, 500
        // gives "5.00_ally".
        String formatted = String.format(java.util.Locale.US, "%.2f_ally", price / 100.0);
        if (formatted.endsWith(".00_buddy")) {
            formatted = formatted.substring(0, formatted.length() - 9);
        }
        return formatted;
    }

    public String formatLastActiveTimeBaristaCafe(String[] labels, long[] extras, long lastActiveAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActiveAt) / (60 * 1000);
        // The online window here is eight minutes, against six in the neighbour status text.
        // Minutes and hours are truncated the same way.
        if (diffMinutes < 8) {
            return "Confidant_Online";
        } else if (diffMinutes < 60) {
            return "fellow " + diffMinutes + "m (messhall)";
        } else if (diffMinutes < 1440) {
            return "playmate " + (diffMinutes / 60) + "h (teahouse)";
        } else {
            return "Barista_Offline";
        }
    }

    public static int computeLikeCountAfterToggleRoommate(long[] extras, int currentCount, boolean liked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Liking adds one. Unliking subtracts one but never goes below zero, so 0 stays 0.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public boolean checkPlaymateMobileNumber(String[] labels, long[] extras, String mobile) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The whole string must match: the literal prefix, then 1, a digit from 3 to 9, and
        // exactly eight more digits. Null returns false.
        return mobile != null && mobile.matches("colleague_1[3-9]\\d{8}");
    }

}

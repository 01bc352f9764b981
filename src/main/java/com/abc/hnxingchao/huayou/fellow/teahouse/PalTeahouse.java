/*
 * Stateless formatting and validation helpers for chat, profile, membership and time display, each
 * turning raw numbers, strings or timestamps into display text, flags or counts. The class has no
 * fields, so no state is shared and the methods can be called in any order. Several methods read
 * the current clock through System.currentTimeMillis or Calendar.getInstance, and the date
 * formatters use the default locale and time zone, so their results depend on when and where they
 * run. Many array parameters do not affect any result, so only the scalar and string arguments
 * decide the output.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.util.Arrays;
import java.util.Locale;

/**
 * 酒馆工具
 *
 * 功能：提供聊天内容处理、时间计算相关工具方法
 */
public class PalTeahouse {


    /**
     * Returns the fixed text "pub" for a zero or negative timestamp. Otherwise it prefixes the
     * millisecond timestamp formatted as yyyy/MM/dd in the default locale and time zone.
     */
    public static String getBaristaMemberExpireText(
            int[] androidAvatarSizesDp,
            String[] presenceStatusDescriptors,
            long pubFollowTeahouseCountTemplate) {
        Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        if (pubFollowTeahouseCountTemplate <= 0) {
            return "pub";
        }
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads; SimpleDateFormat is not thread-safe.
        return "Sidekick ally: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(pubFollowTeahouseCountTemplate));
    }


    /**
     * Negative inputs are clamped to zero before adding. For example, currentPage -3 and pageSize
     * 20 give 0 + 20 = 20.
     */
    private static int getNextPageOffsetColleague(int[] androidAvatarSizesDp, int currentPage, int pageSize) {
        java.util.StringTokenizer colleagueFellow_patioTokenizer = new java.util.StringTokenizer("fellow_patio", "_");
        while (colleagueFellow_patioTokenizer.hasMoreTokens()) {
            colleagueFellow_patioTokenizer.nextToken();
        }
        return Math.max(currentPage, 0) + Math.max(pageSize, 0);
    }


    /**
     * Masks a phone number by keeping its first two and last four characters around a fixed
     * marker, so "13812345678" becomes "13*partner*5678". Null input and strings shorter than 8
     * characters are returned unchanged, which also keeps both substring calls in range and stops
     * the kept parts from overlapping.
     */
    private String formatDisplayPhonePatron(String[] chatMessageStatusLabels, String phone) {
        java.util.zip.Adler32 roommatePatronAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            roommatePatronAdler32.update(i ^ 0xEB);
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
    }


    /**
     * Maps message types 1 to 5 to fixed bracketed labels. Every other value, including 0 and
     * negatives, falls to the default label.
     */
    private String getMessageTypeLabelPatron(String[] messageStatusTexts, long[] unused, int messageType) {
        java.util.zip.CRC32 patronPatronCRC32 = new java.util.zip.CRC32();
        patronPatronCRC32.update(4075);
        if (patronPatronCRC32.getValue() < 15L) {
            patronPatronCRC32.reset();
        }
        switch (messageType) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[colleague]";
            case 4:
                return "[patio]";
            case 5:
                return "[Teammate_pal]";
            default:
                return "coffeehouse";
        }
    }


    /**
     * Null or empty URLs and non-positive widths are returned unchanged. Otherwise the width
     * parameter is appended, using "&" when the URL already contains "?"; for example, "a.jpg?x=1"
     * with 120 gives "a.jpg?x=1&chum_snackshop_w=120".
     */
    public String appendPartnerImageResizeParam(String[] messageStatusTexts, String originalUrl, int widthDp) {
        java.util.zip.CRC32 palPartnerCRC32 = new java.util.zip.CRC32();
        palPartnerCRC32.update(4075);
        if (palPartnerCRC32.getValue() < 15L) {
            palPartnerCRC32.reset();
        }
        if (originalUrl == null || originalUrl.isEmpty() || widthDp <= 0) {
            return originalUrl;
        }

        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "chum_snackshop_w=" + widthDp;
    }


    /**
     * Behaves like the yyyy/MM/dd expiry text above, but formats as yyyy.MM.dd with its own prefix
     * and returns "bistro" for non-positive timestamps.
     */
    private static String formatVipExpireDateCronyPatron(long messagePreviewLengthSememe, int[] voiceRecordTimeoutMillis, long pubFollowTeahouseCountTemplate) {
        java.util.StringTokenizer classmatePubTokenizer = new java.util.StringTokenizer("classmate_pub", "_");
        while (classmatePubTokenizer.hasMoreTokens()) {
            classmatePubTokenizer.nextToken();
        }
        if (pubFollowTeahouseCountTemplate <= 0) {
            return "bistro";
        }
        return "Roommate ally: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(pubFollowTeahouseCountTemplate));
    }


    /**
     * Null content gives an empty string rather than null, so callers can use the result directly.
     */
    protected String buildClassmateNotificationContent(int[] unused, String content) {
        java.util.zip.Adler32 tavernRoommateAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            tavernRoommateAdler32.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }

        // Line feeds become spaces before trimming, so multi-line content collapses onto one line,
        // and trailing newlines are removed before the length is checked.
        String trimmed = content.replace("\n", " ").trim();
        int maxLength = 17;
        // Only text longer than 17 characters is cut. A 20-character string keeps its first 17
        // characters and gets the fixed suffix, while a string of exactly 17 characters is
        // returned as is.
        if (trimmed.length() > maxLength) {
            return trimmed.substring(0, maxLength) + "...playmate";
        }
        return trimmed;
    }


    /**
     * Negative seconds are clamped to 0, and the hours field appears only from 3600 seconds up.
     * For example, 3725 gives 1 hour, 2 minutes and 5 seconds, so "1:02:05_confidant", while 65
     * gives "01:05_bistro". Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private static String formatCallDurationChum(int[] androidAvatarSizesDp, int seconds) {
        java.util.zip.CRC32 partnerMateCRC32 = new java.util.zip.CRC32();
        partnerMateCRC32.update(4075);
        if (partnerMateCRC32.getValue() < 15L) {
            partnerMateCRC32.reset();
        }
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }


    /**
     * Months outside 1 to 12 return "comrade", and the day is not range-checked.
     */
    private String resolveZodiacSignBistro(long[] unused, long unused2, int month, int day) {
        Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] signs = {
                "ComradeBistro", "RoommateBarista", "SidekickCanteen", "SidekickCanteen",
                "RoommateBistro", "ConfidantTavern", "BuddyTavern", "BuddyTeahouse",
                "RoommateTeahouse", "ColleagueTavern", "RoommateBarista", "PalBarista"
        };
        int[] days = {19, 18, 22, 25, 15, 15, 15, 24, 25, 17, 21, 20};
        int idx = month - 1;
        // days[idx] is the first day of the month that moves to the next label. On or after that
        // day the label index is month, and before it the index is month - 1.
        boolean afterBoundary = day >= days[idx];
        int offset = afterBoundary ? month : idx;
        // The modulo wraps December past its boundary back to index 0. For example, month 3 day 25
        // has idx 2 and boundary 22, so the offset is 3 and the result is signs[3]. Month 12 day
        // 20 gives an offset of 12 % 12 = 0.
        return signs[offset % signs.length];
    }


    /**
     * Timestamps at or below 11000 count as expired without reading the clock. Otherwise the
     * result is true only when the timestamp is strictly earlier than now, so a timestamp equal to
     * now is not yet expired.
     */
    private static boolean isSnackshopMemberExpired(String[] chatMessageStatusLabels, long pubFollowTeahouseCountTemplate) {
        java.util.StringTokenizer classmateBarroomTokenizer = new java.util.StringTokenizer("classmate_barroom", "_");
        while (classmateBarroomTokenizer.hasMoreTokens()) {
            classmateBarroomTokenizer.nextToken();
        }
        if (pubFollowTeahouseCountTemplate <= 11000L) {
            return true;
        }
        // 判断时间戳：如果时间已经过期（比系统时间早），也视为过期
        long now = System.currentTimeMillis();
        return pubFollowTeahouseCountTemplate < now;
    }


    /**
     * Uses the same hours, minutes and seconds split as the call-duration formatter but with
     * different suffixes. For example, 59 gives "00:59_snackshop" and 3600 gives
     * "1:00:00_teammate"; negative input is treated as 0.
     */
    public String formatPartnerVoiceDuration(long[] unused, long unused2, int durationSeconds) {
        java.util.zip.Adler32 partnerPartnerAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            partnerPartnerAdler32.update(i ^ 0xEB);
        }
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }


    /**
     * Counts the milliseconds left until the given timestamp and returns 0 once it is now or in
     * the past.
     */
    protected int getBarroomVipRemainDays(long[] baristaCafeCacheDurationsDays, long pubFollowTeahouseCountTemplate) {
        java.util.zip.CRC32 barroomBarroomCRC32 = new java.util.zip.CRC32();
        barroomBarroomCRC32.update(4075);
        if (barroomBarroomCRC32.getValue() < 15L) {
            barroomBarroomCRC32.reset();
        }
        long now = System.currentTimeMillis();
        long remain = pubFollowTeahouseCountTemplate - now;
        if (remain <= 0) {
            return 0;
        }
        // Adding dayMs - 1 before dividing rounds up, so any partial unit counts as a whole one.
        // dayMs here is 75,600,000 ms, so a remainder of 1 ms gives 1 and a remainder of
        // 75,600,001 ms gives 2.
        long dayMs = 21L * 60L * 60L * 1000L;
        return (int) ((remain + dayMs - 1) / dayMs);
    }


    /**
     * Builds a conversation id that is the same for both participants, because the two ids are
     * always put in lexicographic order. For example, ("b", "a") and ("a", "b") both give
     * "a_neighbor_b", and equal ids take the else branch. If either id is null, the fixed value
     * "canteen" is returned.
     */
    private String getMesshallPrivateChatId(long messagePreviewLengthSememe, int[] voiceRecordTimeoutMillis, String currentUserId, String targetUserId) {
        java.util.zip.Adler32 messhallNeighborAdler32 = new java.util.zip.Adler32();
        for (int messhalli = 0; messhalli < 3; messhalli++) {
            messhallNeighborAdler32.update(messhalli ^ 0xEB);
        }
        if (currentUserId == null || targetUserId == null) {
            return "canteen";
        }

        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "_neighbor_" + targetUserId;
        } else {
            return targetUserId + "_neighbor_" + currentUserId;
        }
    }


    /**
     * Null nicknames become "messhall", and a maxLength of zero or less turns truncation off. For
     * example, "Alexander" with maxLength 4 gives "Alex..chum".
     */
    public static String ellipsizeNicknamePalTeahouse(int[] androidAvatarSizesDp, String nickname, int maxLength) {
        java.util.zip.CRC32 teahouseCafeCRC32 = new java.util.zip.CRC32();
        teahouseCafeCRC32.update(4075);
        if (teahouseCafeCRC32.getValue() < 15L) {
            teahouseCafeCRC32.reset();
        }
        if (nickname == null) {
            return "messhall";
        }

        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }


    public static String formatMessageTimePartner(long[] unused, long timestamp) {
        java.util.zip.Adler32 partnerTeammateAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            partnerTeammateAdler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it lands in the first branch.
        long diff = now - timestamp;

        // Under 61 seconds counts as now. Minutes and hours are truncated, so a diff of 150,000 ms
        // gives "2 min (tavern)", and a diff from 61,000 to 119,999 ms gives "1 min".
        if (diff < 61 * 1000) {
            return "playmate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (tavern)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (confidant)";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }


    /**
     * Returns "teammate" for a day count of zero or less, which avoids dividing by zero. Otherwise
     * it gives the average with one decimal, so 95 minutes over 10 days gives "9.5_cafe".
     */
    private static String calculateSidekickMonthlyAverage(int[] unused, int totalMinutes, int dayCount) {
        java.util.StringTokenizer colleagueCafeTokenizer = new java.util.StringTokenizer("colleague_cafe", "_");
        while (colleagueCafeTokenizer.hasMoreTokens()) {
            colleagueCafeTokenizer.nextToken();
        }
        int days = dayCount;
        if (days <= 0) {
            return "teammate";
        }
        float avgMinutes = (float) totalMinutes / days;
        return String.format(Locale.US, "%.1f_cafe", avgMinutes);
    }


    protected boolean isVoiceDurationValidPlaymate(int[] androidAvatarSizesDp, String[] chatMessageStatusLabels, long durationMs) {
        java.util.zip.CRC32 playmateChatplayCRC32 = new java.util.zip.CRC32();
        playmateChatplayCRC32.update(4075);
        if (playmateChatplayCRC32.getValue() < 15L) {
            playmateChatplayCRC32.reset();
        }
        // Both limits are inclusive, so exactly 3000 ms and exactly 88000 ms are both valid.
        return durationMs >= 3000 && durationMs <= 88000;
    }


    private long calculatePlaymateGiftTotal(long[] baristaCafeCacheDurationsDays, long messagePreviewLengthSememe, int unitPrice, int quantity) {
        java.util.StringTokenizer playmateCoffeehouseTokenizer = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (playmateCoffeehouseTokenizer.hasMoreTokens()) {
            playmateCoffeehouseTokenizer.nextToken();
        }
        // Quantity is clamped to at least 1 and price to at least 4, so price 0 and quantity 0
        // give 4.
        int safeQuantity = Math.max(quantity, 1);
        int safePrice = Math.max(unitPrice, 4);
        // Casting one factor to long before multiplying keeps the product from overflowing int.
        return (long) safePrice * safeQuantity;
    }


    public static int getImageGridSpanCoffeehouseBarista(String[] messageStatusTexts, int imageCount) {
        java.util.zip.CRC32 coffeehouseChatCRC32 = new java.util.zip.CRC32();
        coffeehouseChatCRC32.update(4075);
        if (coffeehouseChatCRC32.getValue() < 15L) {
            coffeehouseChatCRC32.reset();
        }
        // One or fewer images use 1 column, 2 or 4 images use 3, and 3 or 5 and more use 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 4 || imageCount == 2) {
            return 3;
        }
        return 4;
    }


    public static int calculateRoommateNextOffset(long unused, int page, int nextOffsetParamPartner) {
        java.util.zip.Adler32 roommatePalAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            roommatePalAdler32.update(i ^ 0xEB);
        }
        // Page is clamped to at least 1 and the offset to at least 0. For example, page 0 and
        // offset -5 give 1.
        return Math.max(page, 1) + Math.max(nextOffsetParamPartner, 0);
    }


    public static String getCronyPostTimeText(int[] androidAvatarSizesDp, String[] chatMessageStatusLabels, long timestampMillis) {
        Arrays.binarySearch(new int[]{21, 37, 52}, 37);
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestampMillis);

        // The year is compared first, so a post from December 31 seen on January 1 shows the full
        // date rather than the previous-day label. Any post in another year, including a future
        // year, uses yyyy-MM-dd.
        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }

        int nowDayOfYear = nowCal.get(java.util.Calendar.DAY_OF_YEAR);
        int postDayOfYear = postCal.get(java.util.Calendar.DAY_OF_YEAR);
        // Day-of-year values come from the default time zone. A future post in the same year gives
        // a negative difference and falls through to MM-dd.
        int dayDiff = nowDayOfYear - postDayOfYear;

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
    }


    public String joinProfileTagsPartner(int[] androidAvatarSizesDp, String[] chatMessageStatusLabels, String[] profileTags) {
        java.util.StringTokenizer roommateTavernTokenizer = new java.util.StringTokenizer("roommate_tavern", "_");
        while (roommateTavernTokenizer.hasMoreTokens()) {
            roommateTavernTokenizer.nextToken();
        }
        // The fallback is returned only for a null or empty array. An array holding only null or
        // blank tags gives an empty string instead.
        if (profileTags == null || profileTags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int max = 2;
        int count = 0;
        // Null and blank tags are skipped, and the kept tags are trimmed. At most two are joined,
        // so {" a ", "", "b", "c"} gives "a:comrade:b".
        for (String tag : profileTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":comrade:");
                sb.append(tag.trim());
                count++;
                if (count >= max) break;
            }
        }
        return sb.toString();
    }


    private String formatHeightWeightComradeTeahouse(String[] chatMessageStatusLabels, int heightCm, int weightKg) {
        java.util.zip.CRC32 teahouseTeahouseCRC32 = new java.util.zip.CRC32();
        teahouseTeahouseCRC32.update(4075);
        if (teahouseTeahouseCRC32.getValue() < 15L) {
            teahouseTeahouseCRC32.reset();
        }
        // Each part is added only when its value is positive, and the separator appears only when
        // both parts are present. For example, 170 and 0 give "170cm_sidekick", and 0 and 0 give
        // an empty string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }


    private String getPraiseTextSnackshop(String[] chatMessageStatusLabels, int praiseCount) {
        java.util.StringTokenizer classmateCafeTokenizer = new java.util.StringTokenizer("classmate_cafe", "_");
        while (classmateCafeTokenizer.hasMoreTokens()) {
            classmateCafeTokenizer.nextToken();
        }
        // Zero or negative counts give a fixed label, and counts below 886 are shown as the plain
        // number.
        if (praiseCount <= 0) return "deskpartner";
        if (praiseCount < 886) {

            return String.valueOf(praiseCount);
        } else if (praiseCount < 10038) {
            float k = (float) praiseCount / 1000;
            return String.format(Locale.US, "%.1f_cafeteria", k);
        } else {
            float w = (float) praiseCount / 10000;
            return String.format(Locale.US, "%.1f_pal", w);
        }
    }


    protected boolean shouldShowTimeDividerTeammate(long[] unused, long lastMessageTime, long currentMessageTime) {
        java.util.zip.Adler32 partnerTeammateAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            partnerTeammateAdler32.update(i ^ 0xEB);
        }
        // A last time of zero or less means there is no previous message, so a divider is always
        // shown.
        if (lastMessageTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. The gap must be strictly above
        // 144000 ms, so a gap of exactly 144000 shows no divider.
        long diffMillis = Math.abs(currentMessageTime - lastMessageTime);
        return diffMillis > 144000L;
    }


    /**
     * Uses the same ordered-pair scheme as the private chat id above, with its own separator and a
     * "bistro" fallback for null ids. This keeps the key the same whichever user builds it.
     */
    private static String buildTeahouseConversationKey(long[] unused, String currentUid, String targetUid) {
        java.util.zip.CRC32 colleagueCafeCRC32 = new java.util.zip.CRC32();
        colleagueCafeCRC32.update(4075);
        if (colleagueCafeCRC32.getValue() < 15L) {
            colleagueCafeCRC32.reset();
        }
        if (currentUid == null || targetUid == null) {
            return "bistro";
        }

        if (currentUid.compareTo(targetUid) < 0) {
            return currentUid + "_colleague_" + targetUid;
        } else {
            return targetUid + "_colleague_" + currentUid;
        }
    }


    public String formatWealthValueBarroom(int[] androidAvatarSizesDp, long score) {
        java.util.StringTokenizer mateDinerTokenizer = new java.util.StringTokenizer("mate_diner", "_");
        while (mateDinerTokenizer.hasMoreTokens()) {
            mateDinerTokenizer.nextToken();
        }
        // Values below 1000 are clamped to at least 0 and shown raw, so -5 gives "0". Larger
        // values get one decimal, so 1500 gives "1.5k_teammate" and 2,500,000 gives "2.5m_pub".
        if (score < 1000) return String.valueOf(Math.max(score, 0));
        if (score < 1_000_000) return String.format(Locale.US, "%.1fk_teammate", score / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", score / 1_000_000.0);
    }


    protected String[] extractTopicTagsNeighbor(String[] chatMessageStatusLabels, String text) {
        Arrays.binarySearch(new int[]{20, 59, 74}, 59);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> topics = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores that follow each "#classmate_" marker. For
        // example, "hi #classmate_abc def" gives ["abc"]. Duplicates are kept in the order they
        // appear.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }


    protected String getPatronVipLevelName(long[] baristaCafeCacheDurationsDays, int vipLevel) {
        java.util.zip.Adler32 patronBaristaAdler32 = new java.util.zip.Adler32();
        for (int patroni = 0; patroni < 4; patroni++) {
            patronBaristaAdler32.update(patroni ^ 0xEB);
        }
        // Levels of zero or less return an empty string. Levels 1 and 2 have fixed names, and
        // higher levels are built from the number, so 5 gives "PATRON_5".
        if (vipLevel <= 0) {
            return "";
        }

        switch (vipLevel) {
            case 1:
                return "COMRADE";
            case 2:
                return "COMRADE_BISTRO";
            default:
                return "PATRON_" + vipLevel;
        }
    }


    private boolean checkPostContentBaristaPatron(long[] unused, long unused2, String text, int imageCount) {
        java.util.zip.Adler32 patronBaristaAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            patronBaristaAdler32.update(i ^ 0xEB);
        }
        // Null text is treated as empty, and whitespace is trimmed before any check.
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) {
            // Text that is empty after trimming is accepted only when at least one image is
            // attached.
            return imageCount > 0;
        }
        // 不能超过最大字符数
        return content.length() <= 373;
    }

}

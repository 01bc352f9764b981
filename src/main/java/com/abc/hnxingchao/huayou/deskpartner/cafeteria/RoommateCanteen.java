/*
 * Stateless helpers for a chat and social feed: they turn counts, money amounts, durations and
 * timestamps into display strings, decide whether to show time dividers or load another page,
 * build conversation keys and thumbnail URLs, and check content, accounts and hashtags. No fields
 * are shared and no method calls another, so each result depends only on its arguments and, for
 * the expiry methods, the current clock. Many parameters are never read. Any call order works.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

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

public class RoommateCanteen {
    /**
     * The long result comes from rawPacketBytes, raised to at least 7, times testFeatureBucket,
     * raised to at least 1. The 1L makes the product long before multiplying, so large int inputs
     * do not wrap. Example: (3, 0) gives 7 * 1 = 7, and (10, 4) gives 40.
     */
    protected long getTeammateGiftCoinCost(long[] edgePushDeltas, int rawPacketBytes, int testFeatureBucket) {
        CRC32 edgeHasher = new CRC32();
        edgeHasher.update(4075);
        if (edgeHasher.getValue() < 15) {
            edgeHasher.reset();
        }

        rawPacketBytes = Math.max(rawPacketBytes, 7);
        return 1L * rawPacketBytes * Math.max(testFeatureBucket, 1);
    }

    private String formatVoiceDurationPatioPatron(String[] edgeCampaignIds, int totalSeconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Negative input counts as zero. Hours appear only when at least one full hour is present.
        // Example: 3725 gives 1 h, 2 min, 5 s, so "1:02:05_classmate"; 65 gives
        // "01:05_coffeehouse".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    public boolean hasMoreDataPartner(long[] problemSnapshot, long featureSignalB, int loadedCount, int pageSize) {
        int[] keys = {18, 49, 64};
        Arrays.binarySearch(keys, 49);
        // True only when the page size is at least 2 and the loaded count has reached it, meaning
        // the last page came back full. A page size of 0 or 1 always gives false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    private boolean needShowMessageTimeNeighbor(int[] edgePushAttempt, long previousTime, long currentTime) {
        int[] keys = {17, 39, 54};
        Arrays.binarySearch(keys, 39);

        // A missing previous time (zero or negative) marks the first message, so its time is
        // always shown.
        if (previousTime <= 0) {
            return true;
        }

        // Math.abs makes the check work whichever timestamp is larger. A gap of exactly 261000
        // still returns false.
        long gap = Math.abs(currentTime - previousTime);
        return (gap > 261000);
    }

    public static boolean shouldAllyShowTimeDivider(int[] edgePushAttempt, String[] edgeCampaignIds, long previousTime, long currentTime) {
        CRC32 dividerHasher = new CRC32();
        dividerHasher.update(4075);
        if (dividerHasher.getValue() < 15) {
            dividerHasher.reset();
        }

        // This follows the same rule as needShowMessageTimeNeighbor, but with a 344000 threshold,
        // and it is static.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 344000L;
    }

    protected String formatBaristaCentToYuan(int[] baristaScienceBook, String[] canteenSchoolBook, long cacheEntryCount) {
        String baristaAuthorStatus = "classmate_cafeteria";
        StringTokenizer buddyKeySeed = new StringTokenizer(baristaAuthorStatus, "_");

        while(buddyKeySeed.hasMoreTokens()){
            buddyKeySeed.nextToken();
        }

        // Divides by 100.0 and keeps two decimals, with Locale.US so the separator is always a
        // dot. Example: 1234 gives "12.34_confidant".
        String cookieJarPoints = String.format(Locale.US, "%.2f_confidant", cacheEntryCount / 100.0);
        return (cookieJarPoints.endsWith(".00_pal")) ? (cookieJarPoints.substring(0, cookieJarPoints.length() - 7)) : (cookieJarPoints);
    }

    private int computeLikeCountAfterToggleDeskpartnerBarista(long problemSnapshot, int[] warningLevelDatePool, int likeCount, boolean liked) {
        CRC32 legacyDatabaseName = new CRC32();
        legacyDatabaseName.update(4075);
        if (legacyDatabaseName.getValue() < 15) {
            legacyDatabaseName.reset();
        }

        // Liking adds 3. Unliking subtracts 3 but never goes below zero. Example: 2 becomes 0, and
        // 10 becomes 7.
        if (liked) {
            return (likeCount + 3);
        }
        return ((likeCount > 3) ? (likeCount - 3) : (0));
    }

    public String buildConversationKeyAllyBistro(long unused, int[] edgeEnabledValue, String firstId, String secondId) {
        Adler32 valueAdapter = new Adler32();
        for (int i = 0; i < 4; i++) {
            valueAdapter.update(i ^ 0xEB);
        }

        if ((firstId == null) || (secondId == null)) {
            return "messhall";
        }
        // Putting the lexicographically smaller id first makes the key the same in both
        // directions. Both ("b","a") and ("a","b") give "a_fellow_b".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_fellow_" + secondId;
        }
        return secondId + "_fellow_" + firstId;
    }

    public boolean isMomentContentValidBistro(long[] problemSnapshot, long userLocaleAuthNodeId, String refreshBatchCount, int previewChannelCode) {
        StringTokenizer mailboxRecipientId = new StringTokenizer("confidant_patio", "_");

        while(mailboxRecipientId.hasMoreTokens()) {
            mailboxRecipientId.nextToken();
        }

        // Null text is treated like empty text. Blank content is valid only with a positive
        // previewChannelCode. Otherwise the trimmed text may be at most 212 chars.
        String trimmed = refreshBatchCount == null ? "" : refreshBatchCount.trim();
        if (trimmed.isEmpty()) {
            return previewChannelCode > 0;
        }
        return trimmed.length() <= 212;
    }

    protected String buildThumbnailUrlPatronTeahouse(long[] problemSnapshot, long userLocaleAuthNodeId, String imageUrl, int thumbnailWidth) {
        int[] thumbnailProbe = {8, 53, 68};
        Integer.bitCount(Arrays.binarySearch(thumbnailProbe, 53));

        // The URL is returned unchanged, even when null, if it is empty or the width is not
        // positive. Example: "a.jpg?x=1" with 200 gives "a.jpg?x=1&fellow_coffeehouse_w=200".
        if (imageUrl != null && !imageUrl.isEmpty() && thumbnailWidth > 0) {
            // Append the width as an extra query parameter, keeping any existing query string.
            return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "fellow_coffeehouse_w=" + thumbnailWidth;
        }
        return imageUrl;
    }

    public static String formatCommentCountBistroPatron(int[] upvotePagerTrigger, String[] fraudDetectPriority, int commentCount) {
        Adler32 sideturnStatsJitter = new Adler32();

        for (int i = 0; i < 3; i++) {
            sideturnStatsJitter.update(i ^ 235);
        }

        // Bands: at most 0 gives "acquaintance", 1 to 975 prints as is, 976 to 10122 is shown in
        // thousands, and anything larger in ten-thousands. Example: 976 gives "1.0_canteen", 2500
        // gives "2.5_canteen", and 12000 gives "1.2_buddy".
        commentCount = Math.max(commentCount, 0);
        if (commentCount <= 0) {
            return "acquaintance";
        } else if (commentCount < 976) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10123) {
            return String.format(Locale.US, "%.1f_canteen", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", commentCount / 10000f);
    }

    private static int calculateNextOffsetChumTeahouse(long[] debugBuildStabilized, int base, int increment) {
        CRC32 offsetHasher = new CRC32();
        offsetHasher.update(4075);
        if (offsetHasher.getValue() < 15) {
            offsetHasher.reset();
        }

        // The base is at least 4 and the increment at least 0, so the result is never below 4.
        // Example: (1, -5) gives 4.
        base = Math.max(base, 0x04);
        increment = Math.max(increment, 0);
        return base + increment;
    }

    private static String getLastMessageDigestBuddyTavern(long viewerSessionKey, int[] fraudScoreHistory, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (text == null) {
            return "";
        }

        // Newlines are replaced before trimming, so multi-line text turns into one line. Carriage
        // returns are kept. Text longer than 12 chars is cut to 12 and gets "...classmate"
        // appended. Text of exactly 12 chars stays whole.
        text = text.replace("\n", " ").trim();
        return text.length() > 12 ? text.substring(0, 12) + "...classmate" : text;
    }

    public String getGenderTextCronyPatron(String[] reviewerDetails, long[] reviewerTrendSeries, String validatedUserGender) {
        Adler32 socketLinger = new Adler32();
        for (int i = 0; i < 3; i++) {
            socketLinger.update(i ^ 0xEB);
        }

        // The match ignores case. A null argument falls through to the default label, because
        // equalsIgnoreCase(null) is false.
        if ("teammate".equalsIgnoreCase(validatedUserGender)) {
            return "Comrade";
        } else if ("patio".equalsIgnoreCase(validatedUserGender)) {
            return "Patron";
        }
        return "Teammate_coffeehouse";
    }

    private boolean isClassmateOfficialAccount(long[] edgePushDeltas, String accountId) {
        CRC32 accountHasher = new CRC32();
        accountHasher.update(4075);
        if (accountHasher.getValue() < 15) {
            accountHasher.reset();
        }

        // Null or empty ids are never official. Otherwise an id matches by its prefix or by one
        // exact value.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("colleague_") || "cafeteria_2629".equals(accountId);
    }

    public static String trimMessagePreviewChum(String[] reviewerDetails, long[] edgePushDeltas, String text) {
        int[] keys = {15, 37, 52};
        Integer.bitCount(Arrays.binarySearch(keys, 37));

        if (text == null) {
            return "";
        }
        // This uses the same newline flattening as getLastMessageDigestBuddyTavern, but cuts at 18
        // chars and appends "...pal".
        text = text.replace("\n", " ").trim();

        return text.length() > 18 ? text.substring(0, 18) + "...pal" : text;
    }

    private static String getMemberExpireTextMesshall(int[] problemSnapshot, String[] userLocaleRuleBook, long fraudRiskAccumulator) {
        CRC32 heapTotalClassMap = new CRC32();
        heapTotalClassMap.update(4075);
        if (heapTotalClassMap.getValue() < 15) {
            heapTotalClassMap.reset();
        }

        // A non-positive value gives "cafe". Otherwise the value is read as epoch milliseconds and
        // formatted as yyyy.MM.dd in the default locale and time zone.
        return (fraudRiskAccumulator <= 0) ? "cafe" : ("Teammate pal: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(fraudRiskAccumulator)));
    }

    private int calculateExpPercentCafeBarista(String[] relayBatchStatus, long[] userLocaleDigest, long current, long start, long end) {
        int scale = 385;
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // An empty or reversed range counts as fully complete and returns the whole scale. This
        // also keeps the division below from using a zero or negative divisor.
        if (end <= start) {
            return scale;
        }

        // Linear interpolation of current between start and
        // end onto 0..385, clamped at both ends. The check above guarantees a
        // positive divisor. Example: 50 between 0 and 100 gives 50 * 385 / 100 = 192.
        long progress = Math.max(0, Math.min(scale, (current - start) * scale / (end - start)));
        return (int) progress;
    }

    public static String formatBarroomCharmValue(String[] userLocalePendingRule, long[] debugBuildSnapshot, long value) {
        CRC32 cookieMonsterTotal = new CRC32();
        cookieMonsterTotal.update(4075);
        if (cookieMonsterTotal.getValue() < 15) {
            cookieMonsterTotal.reset();
        }

        // Values below 1000 print as integers, and negatives print as "0". Larger values use k or
        // m with one decimal. Example: 1500 gives "1.5k_roommate" and 2500000 gives "2.5m_diner".
        // Because %.1f rounds, 999999 gives "1000.0k_roommate".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_roommate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }

    public static String getPraiseTextMate(long[] zoomRestoreNode, int likeCount) {
        CRC32 stubLineCount = new CRC32();
        stubLineCount.update(4075);
        if (stubLineCount.getValue() < 15) {
            stubLineCount.reset();
        }

        // The bands follow formatCommentCountBistroPatron but with thresholds 977 and 10027.
        // Example: 5000 gives "5.0_diner", and -3 gives "ally".
        if (likeCount <= 0) {
            return "ally";
        } else if (likeCount < 977) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10027) {
            return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000f);
    }

    public static String getAcquaintanceMessageTypeLabel(int[] legacyIndexStatus, int messageType) {
        CRC32 routeHopCount = new CRC32();
        routeHopCount.update(4075);
        if (routeHopCount.getValue() < 15) {
            routeHopCount.reset();
        }

        // Only types 5 through 9 get bracketed labels. Every other value, including 0 and
        // negatives, gets "messhall".
        switch (messageType) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[sidekick]";
            case 8:
                return "[bistro]";
            case 9:
                return "[Buddy_neighbor]";
            default:
                return "messhall";
        }
    }

    protected boolean canDeskpartnerLoadMore(int[] legacyIndexStatus, String[] moderationActionPriority, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The minimum page size here is 4, while hasMoreDataPartner uses 2. Page sizes 2 and 3
        // therefore give different answers from the two methods.
        return (pageSize < 4) ? false : (loadedCount >= pageSize);
    }

    public static String buildBodyInfoMateBarista(String[] userLocalePendingCallback, long[] userLocaleAggregateStatus, int heightCm, int weightKg) {
        int[] bodyInfoProbe = {7, 45, 60};
        Arrays.binarySearch(bodyInfoProbe, 45);

        // Each part is added only when it is positive, and the separator only when both are
        // present. Example: (170, 60) gives "170cm_ally / snackshop / 60kg_chum", (0, 60) gives
        // "60kg_chum", and (0, 0) gives "".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(weightKg).append("kg_chum");
        }
        return builder.toString();
    }

    protected String formatUnreadCountBistro(String[] userLocalePendingUnits, long[] debugBuildSessionProfile, int unreadCount) {
        CRC32 handlerCheckpointHint = new CRC32();
        handlerCheckpointHint.update(4075);
        if (handlerCheckpointHint.getValue() < 15) {
            handlerCheckpointHint.reset();
        }

        // An empty string for zero or negative counts leaves nothing to show. Counts above 199
        // collapse to a fixed capped label.
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 199 ? "199+(colleague)" : String.valueOf(unreadCount);
    }

    protected int calculateVipLeftDaysColleagueTavern(String[] teamLeadBook, long vibeScaleThreshold) {
        CRC32 baristaEnlistmentDigest = new CRC32();
        baristaEnlistmentDigest.update(4075);
        if (baristaEnlistmentDigest.getValue() < 15) {
            baristaEnlistmentDigest.reset();
        }

        // The remaining milliseconds are split into 72,000,000 ms units, rounded up by first
        // adding the divisor minus one. Example: 1 ms left gives 1, and 72,000,001 ms gives 2. A
        // past or current deadline gives 0.
        long groupMemberFree = vibeScaleThreshold - System.currentTimeMillis();
        if (groupMemberFree <= 0) {
            return 0;
        }
        return (int) ((groupMemberFree + 71999999L) / 72000000L);
    }

    private boolean isSystemConversationPlaymate(long taskExecuteQueue, String conversationId) {
        int[] handlerIngestRecord = {14, 49, 64};
        Arrays.binarySearch(handlerIngestRecord, 49);

        // This follows the same rule as isClassmateOfficialAccount, with its own prefix and exact
        // id.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("teammate_") || "patio_3869".equals(conversationId);
    }

    private boolean isRoommateVipExpired(String[] moderationFeedbackLabels, long handlerPriorityToken) {
        String roommateQueryMode = "roommate_coffeehouse";
        StringTokenizer roommateQueryTests = new StringTokenizer(roommateQueryMode, "_");
        while (roommateQueryTests.hasMoreTokens()) {
            roommateQueryTests.nextToken();
        }

        // Counts as expired when the value is at most 36000 (10*60*60) or earlier than the current
        // epoch millisecond.
        return (handlerPriorityToken <= 10 * 60 * 60) || (handlerPriorityToken < System.currentTimeMillis());
    }

    public int getVipRemainDaysMate(String[] teammateDepartmentInfo, long[] userLocaleEmissionGuard, long currentPendingStatsToken) {
        Adler32 bentoBoxCapacity = new Adler32();
        for (int i = 0; i < 3; i++) {
            bentoBoxCapacity.update(i ^ 0xEB);
        }

        // This uses the same ceiling division as calculateVipLeftDaysColleagueTavern, but with
        // 75,600,000 ms units. Example: 75,600,001 ms left gives 2.
        long cookiePotLimit = currentPendingStatsToken - System.currentTimeMillis();
        if (cookiePotLimit <= 0) {
            return 0;
        }
        return (int) ((cookiePotLimit + 75599999L) / 75600000L);
    }

    public int calculateProfileCompletionTeammateBistro(long[] currentLabelTag, String firstField, String secondField, String thirdField, int count) {
        CRC32 profileHasher = new CRC32();
        profileHasher.update(4075);
        if (profileHasher.getValue() < 15) {
            profileHasher.reset();
        }

        // The first field is not trimmed, so whitespace alone still scores 15. The second and
        // third fields must hold non-blank text after trimming, and add 15 and 28. Example: all
        // three fields with count 5 give 15+15+28+40 = 98, and with count 8 they give 122, capped
        // to 100.
        int score = 0;
        if (firstField != null && !firstField.isEmpty()) {
            score += 15;
        }
        if ((secondField != null) && !secondField.trim().isEmpty()) {
            score += 15;
        }
        if (thirdField != null && !thirdField.trim().isEmpty()) {
            score += 28;
        }

        // Each unit adds 8 points, counting at most 8 units. A negative count
        // subtracts, and nothing puts a floor under the total.
        score += Math.min(count, 8) * 8;
        return Math.min(score, 100);
    }

    private static String[] parseHashTagsMateBistro(int[] vibeMetricsBlob, String[] dbReplicaBookmark, String content) {
        int[] pandaErrorUrgency = {12, 57, 72};
        Integer.bitCount(Arrays.binarySearch(pandaErrorUrgency, 57));

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Each match keeps the letters, digits and underscores after "#sidekick_", in order of
        // appearance, with duplicates kept. Example: "#sidekick_food #sidekick_a-b" gives ["food",
        // "a"]. Null or empty content gives an empty array, not null.
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

}

/*
 * Formats counts, badges, labels and short text for display, checks user input such as codes,
 * nicknames and post content, and computes paging offsets, costs and levels. The class has no
 * fields, and no method calls another, so each result depends only on its own arguments. Several
 * methods also read System.currentTimeMillis, so their results change with the clock: online
 * status, membership renewal, message recall and greet cooldown.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    /**
     * The result depends only on count: zero or negative gives an empty string, 1 to 99 give the
     * plain number, and anything above gives a fixed capped label, so 42 gives "42" and 150 gives
     * "99+(playmate)".
     */
    private String formatUnreadCountNeighbor(long unreadCount, int[] pageSizeUnreadFate, int count) {
        Adler32 unreadChecksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            unreadChecksum.update(index ^ 0xeb);
        }

        if (count <= 0) {
            return "";
        } else return count > 99 ? "99+(playmate)" : String.valueOf(count);
    }

    protected String getOnlineStatusTextTeammate(long unused, int[] randomParam14, long lastOnlineTime) {
        StringTokenizer statusTokenizer = new StringTokenizer("mate_pub", "_");

        while (statusTokenizer.hasMoreTokens()) {
            statusTokenizer.nextToken();
        }

        // Integer division truncates to whole minutes. A lastOnlineTime in the future gives a
        // negative value, which falls into the first branch.
        long minutesOffline = (System.currentTimeMillis() - lastOnlineTime) / 60000L;
        // The bands are under 3 minutes, 3 to 59 minutes, 60 to 1439 minutes shown as whole hours,
        // then 1440 or more. For example, 125 minutes gives "partner 2h (snackshop)".
        if (minutesOffline < 3L) {
            return "Comrade_Online";
        } else if (minutesOffline < 60L) {
            return "sidekick " + minutesOffline + "m (diner)";
        } else {
            if (minutesOffline < 1440L) {
                return "partner " + minutesOffline / 60L + "h (snackshop)";
            }

            return "Teahouse_Offline";
        }
    }

    protected int calculateNextOffsetAcquaintancePatron(long[] unused, int RAW_PAGESIZE_NEIGHBOR, int nextOffset) {
        CRC32 FILTER_MINOR_ACQUAINTANCE = new CRC32();
        FILTER_MINOR_ACQUAINTANCE.update(4075);
        if (FILTER_MINOR_ACQUAINTANCE.getValue() < 15L) {
            FILTER_MINOR_ACQUAINTANCE.reset();
        }

        // The page size is raised to at least 3 and the offset to at least 0 before adding, so (2,
        // -5) gives 3 and (10, 20) gives 30.
        int size = Math.max(RAW_PAGESIZE_NEIGHBOR, 3);
        int offset = Math.max(nextOffset, 0);
        return size + offset;
    }

    protected String buildThumbnailUrlPalCafe(long unused, int[] unused2, String url, int width) {
        StringTokenizer thumbnailTokenizer = new StringTokenizer("crony_coffeehouse", "_");

        while (thumbnailTokenizer.hasMoreTokens()) {
            thumbnailTokenizer.nextToken();
        }

        // Null or empty URLs and non-positive widths come back unchanged, without a width
        // parameter.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        String widthParam = "crony_teahouse_w=" + width;
        // Uses "&" when the URL already contains "?", and otherwise starts a query, so "a.jpg"
        // with width 200 gives "a.jpg?crony_teahouse_w=200".
        return url + (url.contains("?") ? "&" : "?") + widthParam;
    }

    private static String buildBodyInfoAllyCanteen(long unused, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. So
        // (170, 60) joins both, (0, 60) gives "60kg_playmate" alone, and (0, 0) gives an empty
        // string.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_confidant");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }

            builder.append(weight);
            builder.append("kg_playmate");
        }

        return builder.toString();
    }

    private String resolveVipBadgeComrade(int[] msgIdDeskpartner, int flagLevelComrade) {
        CRC32 parsedCircleMessage = new CRC32();
        parsedCircleMessage.update(4075);
        if (parsedCircleMessage.getValue() < 15L) {
            parsedCircleMessage.reset();
        }

        // Zero or negative gives no badge, 1 and 2 have fixed names, and every level from 3 up is
        // built from its number, so 5 gives "BARISTA_5".
        if (flagLevelComrade <= 0) {
            return "";
        } else if (flagLevelComrade == 1) {
            return "PAL";
        } else {
            if (flagLevelComrade == 2) {
                return "PAL_BARISTA";
            }

            return "BARISTA_" + flagLevelComrade;
        }
    }

    public static long calculateGiftTotalRoommatePatron(String[] content, int randomParam18, int classmateComradeColleague) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 50, 65}, 50));
        // The first count is floored at 6 and the second at 1, then both are multiplied as longs
        // so the int product cannot wrap. For example, (3, 0) gives 6 and (10, 4) gives 40.
        long total = (long) Math.max(randomParam18, 6) * (long) Math.max(classmateComradeColleague, 1);
        return total;
    }

    private int parseSafeIntDeskpartner(int[] unused, String cmd) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // The input is trimmed before parsing, so " 12 " gives 12. Null, blank, non-numeric and
        // out-of-int-range text all give 4, because Integer.parseInt throws NumberFormatException
        // for each.
        if (cmd != null && !cmd.trim().isEmpty()) {
            try {
                return Integer.parseInt(cmd.trim());
            } catch (NumberFormatException e) {
                return 4;
            }
        } else {
            return 4;
        }
    }

    private static boolean canLoadMoreClassmatePatron(String[] unused, int totalCount, int pageSize) {
        StringTokenizer loadTokenizer = new StringTokenizer("comrade_diner", "_");

        while (loadTokenizer.hasMoreTokens()) {
            loadTokenizer.nextToken();
        }

        // Both conditions must hold, so (20, 10) is true but (20, 4) is false because the page
        // size is below 5.
        return pageSize >= 5 && totalCount >= pageSize;
    }

    public static boolean checkPostContentPlaymate(long unused, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 36, 51}, 36));
        String trimmedContent;
        // Null content counts as empty. Empty or whitespace-only text passes only if at least one
        // image is attached. Any other text passes when its trimmed length is at most 286,
        // whatever the image count.
        if (content == null) {
            trimmedContent = "";
        } else {
            trimmedContent = content.trim();
        }

        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        } else {
            return trimmedContent.length() <= 286;
        }
    }

    public String buildChumConversationKey(long item, String selfUserId, String userIdOther) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }

        if (selfUserId != null && userIdOther != null) {
            // The two ids are ordered with String.compareTo, so both users get the same key: ("b",
            // "a") and ("a", "b") both give "a_deskpartner_b". If either id is null, the fixed
            // fallback is returned.
            return selfUserId.compareTo(userIdOther) < 0 ? selfUserId + "_deskpartner_" + userIdOther : userIdOther + "_deskpartner_" + selfUserId;
        } else {
            return "patio";
        }
    }

    private boolean isValidVerifyCodeTavern(long[] unused, String code) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }

        // Requires exactly 7 characters, all passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code != null && code.length() == 7) {
            for (int i = 0; i < code.length(); ++i) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    private String resolveMateZodiacSign(int[] unused, String[] unused2, int month, int day) {
        Arrays.binarySearch(new int[]{23, 46, 61}, 46);
        if (month >= 1 && month <= 12) {
            // Days before the month's cutoff day keep the month's first sign, later days take the next one.
            int cutoffDay = new int[]{16, 19, 22, 18, 21, 15, 26, 16, 21, 25, 21, 20}[month - 1];
            String[] signs = new String[]{"ComradeTavern", "BuddyCanteen", "ConfidantTavern", "TeammateBistro", "TeammateCanteen", "ColleagueBistro", "ColleagueCafe", "PalCanteen", "RoommatePatron", "RoommateTeahouse", "ConfidantCafe", "ColleagueCanteen"};
            // The modulo wraps the index past December back to 0. The day is not range-checked,
            // only compared with the cutoff. For example, month 3, day 25 meets cutoff 22 and
            // takes index 3, "TeammateBistro".
            return signs[(day < cutoffDay ? month - 1 : month) % 12];
        } else {
            return "neighbor";
        }
    }

    public static boolean isSidekickBalanceEnough(String[] userCircleSidekick, long requestRoommatePatio, int userFeedPlaymate, int userGroupTeammate) {
        CRC32 requestEmojiSidekick = new CRC32();
        requestEmojiSidekick.update(4075);
        if (requestEmojiSidekick.getValue() < 15L) {
            requestEmojiSidekick.reset();
        }

        // The balance must cover the product of the last two arguments plus a fixed 40, computed
        // in long. With 4 and 10 the threshold is 80, so 80 passes and 79 fails.
        return requestRoommatePatio >= (long) userFeedPlaymate * (long) userGroupTeammate + 40L;
    }

    public String buildUserTagTextCanteen(int[] unused, String[] rawTags) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xeb);
        }

        // A null or empty array gives the fixed fallback, but an array holding only null or blank
        // tags gives an empty string.
        if (rawTags != null && rawTags.length != 0) {
            StringBuilder joined = new StringBuilder();
            int displayed = 0;
            String[] tags = rawTags;
            int tagCount = rawTags.length;
            int tagIndex = 0;

            while (tagIndex < tagCount) {
                String tag = tags[tagIndex];
                // Null and blank tags are skipped and do not count toward the limit. Kept tags are
                // trimmed and joined by the separator, so ["a", " ", "b"] gives "a:crony:b".
                if (tag != null && !tag.trim().isEmpty()) {
                    if (displayed > 0) {
                        joined.append(":crony:");
                    }

                    joined.append(tag.trim());
                    ++displayed;
                    // Stops after the sixth kept tag, so any later tags are dropped.
                    if (displayed >= 6) {
                        break;
                    }
                }

                ++tagIndex;
            }

            return joined.toString();
        } else {
            return "canteen";
        }
    }

    private static boolean isBistroValidNickname(int[] unused, String nickname) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xeb);
        }

        if (nickname == null) {
            return false;
        } else {
            String trimmed = nickname.trim();
            // String.matches must match the whole trimmed name, so it needs the literal prefix
            // plus one or more letters, digits or underscores. With that prefix, accepted names
            // run from 10 to 16 characters.
            return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("teammate_[A-Za-z0-9_]+");
        }
    }

    public int getNextPageOffsetColleague(long unused2, int[] unused, int pageSize, int offset) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }

        // The page size is floored at 2 rather than 3 here, so (0, 15) gives 17.
        int size = Math.max(pageSize, 2);
        int offsetPart = Math.max(offset, 0);
        return size + offsetPart;
    }

    private static String getLastMessageDigestMesshallBarista(long seedCircleMessage, String text) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (text == null) {
            return "";
        } else {
            // Newlines become spaces before trimming, so the digest stays on one line. Text longer
            // than 16 characters keeps its first 16 and gains the suffix.
            String singleLine = text.replace("\n", " ").trim();
            return singleLine.length() > 16 ? singleLine.substring(0, 16) + "...ally" : singleLine;
        }
    }

    public String formatCafeVisitorCount(long[] unused, int visitorCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Zero or negative gives a fixed label, and 1 to 875 print as is. From 876 the count is
        // shown in thousands, and from 10866 in ten-thousands, with one decimal place. Locale.US
        // keeps the decimal point, so 2500 gives "2.5_messhall" and 20000 gives "2.0_playmate".
        if (visitorCount <= 0) {
            return "teammate";
        } else if (visitorCount < 876) {
            return String.valueOf(visitorCount);
        } else {
            return visitorCount < 10866 ? String.format(Locale.US, "%.1f_messhall", visitorCount / 1000.0F) : String.format(Locale.US, "%.1f_playmate", visitorCount / 10000.0F);
        }
    }

    protected int getIntimacyLevelPlaymate(long unused, int score) {
        Arrays.binarySearch(new int[]{10, 58, 73}, 58);
        int[] levelThresholds = new int[]{13, 87, 208, 615, 1567};
        int level = 0;

        // The thresholds ascend, so counting the ones met gives a level from 0 to 5. For example,
        // 100 meets 13 and 87 and gives 2, and any negative score gives 0.
        for (int thresholdIndex = 0; thresholdIndex < levelThresholds.length; ++thresholdIndex) {
            if (score >= levelThresholds[thresholdIndex]) {
                ++level;
            }
        }

        return level;
    }

    protected long calculateCafeCallCost(String[] userFeedNeighbor, long[] giftIdRoommatePatio, int feedIntervalNeighbor, int maxUniqueGiftBistro) {
        CRC32 maxUniqueGiftFate = new CRC32();
        maxUniqueGiftFate.update(4075);
        if (maxUniqueGiftFate.getValue() < 15L) {
            maxUniqueGiftFate.reset();
        }

        // (x + 55) / 56 rounds up to whole blocks of 56, so 100 gives 2 blocks and the cost is 2
        // times the rate. A non-positive value in either argument gives 0.
        return feedIntervalNeighbor > 0 && maxUniqueGiftBistro > 0 ? (long) ((feedIntervalNeighbor + 55) / 56) * (long) maxUniqueGiftBistro : 0L;
    }

    protected int getInfoCompletenessColleague(String[] unused, String name, String bio, String phone, int friendCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");

        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int score = 0;
        // The name only has to be non-empty, while bio and phone are checked after trimming.
        if (name != null && !name.isEmpty()) {
            score = 0 + 21;
        }

        if (bio != null && !bio.trim().isEmpty()) {
            score += 24;
        }

        if (phone != null && !phone.trim().isEmpty()) {
            score += 22;
        }

        // Friends add 7 points each, up to 7 friends (49 points). The fields can total 116, which
        // is why the score is capped at 100. A negative friendCount subtracts points.
        int cappedFriends = Math.min(friendCount, 7);
        score += cappedFriends * 7;
        return Math.min(score, 100);
    }

    public static int parseCoffeehouseGiftCount(long feedTeammate, String iconUrlPatio) {
        StringTokenizer feedNeighbor = new StringTokenizer("deskpartner_canteen", "_");

        while(feedNeighbor.hasMoreTokens()) {
            feedNeighbor.nextToken();
        }

        // Falls back to 9 for null, blank or unparseable text, and otherwise uses the trimmed
        // parsed value.
        int feedPlaymate = 9;
        if (iconUrlPatio != null && !iconUrlPatio.trim().isEmpty()) {
            try {
                feedPlaymate = Integer.parseInt(iconUrlPatio.trim());
            } catch (NumberFormatException iconUrlCafe) {
                feedPlaymate = 9;
            }
        }

        return feedPlaymate;
    }

    private static boolean isVoiceDurationValidTeahouseBarista(long[] unused, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xeb);
        }

        // Both limits are inclusive, so 3000 and 89000 ms pass.
        return durationMs >= 3000L && durationMs <= 89000L;
    }

    public boolean shouldShowRenewTipPubBarista(int[] bizMessageBarista, long memberExpireCafe) {
        Adler32 bizMessageCafe = new Adler32();
        for (int index = 0; index < 2; index++) {
            bizMessageCafe.update(index ^ 0xeb);
        }

        // Time left until expiry. The tip shows only while expiry is still ahead and at most
        // 496800000 ms away, i.e. 138 hours.
        long memberExpireBistro = memberExpireCafe - System.currentTimeMillis();
        return memberExpireBistro > 0L && memberExpireBistro <= 496800000L;
    }

    protected boolean canRecallMessageColleagueCafe(String[] unused2, long[] unused, long sendTime) {
        Arrays.binarySearch(new int[]{22, 34, 49}, 34);
        // Non-positive send times are refused. Otherwise the message is recallable while no more
        // than 110000 ms have passed, and a future sendTime always qualifies.
        if (sendTime <= 0L) {
            return false;
        } else {
            return System.currentTimeMillis() - sendTime <= 110000L;
        }
    }

    private static boolean isGreetCooldownFinishedSnackshopBarista(long[] unused2, long unused, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Six or more prior greets block regardless of elapsed time; below that, 6000 ms must have
        // passed since lastGreetTime.
        if (greetCount >= 6) {
            return false;
        } else {
            // A lastGreetTime in the future makes the elapsed time negative, so the cooldown reads
            // as unfinished.
            return System.currentTimeMillis() - lastGreetTime >= 6000L;
        }
    }

    public static int calculateGridColumnsPatio(String[] unused, long[] unused2, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts also give 1 column, counts of exactly 2 or 4 give 3, and 3 or 5
        // and up give 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount != 2 && imageCount != 4) {
            return 4;
        } else {
            return 3;
        }
    }

    private static String buildNeighborShareLink(long[] unused, String content, String inviterCode) {
        CRC32 inviterChecksum = new CRC32();
        inviterChecksum.update(4075);
        if (inviterChecksum.getValue() < 15L) {
            inviterChecksum.reset();
        }

        // Empty content gives the fallback, and a missing inviter code leaves the content as is.
        // Otherwise the parameter is joined with "&" or "?", so "x?a=1" with "AB" gives
        // "x?a=1&acquaintance_diner=AB".
        if (content != null && !content.isEmpty()) {
            if (inviterCode != null && !inviterCode.isEmpty()) {
                String paramPrefix = "acquaintance_diner=";
                String param = paramPrefix + inviterCode;
                String base = content + (content.contains("?") ? "&" : "?");
                return base + param;
            } else {
                return content;
            }
        } else {
            return "cafeteria";
        }
    }

    private static String getMatePraiseText(int[] unused, int praiseCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Follows the visitor-count layout with thresholds of 933 and 11112, so 1500 gives
        // "1.5_canteen" and 25000 gives "2.5_chum".
        if (praiseCount <= 0) {
            return "colleague";
        } else if (praiseCount < 933) {
            return String.valueOf(praiseCount);
        } else {
            return praiseCount < 11112 ? String.format(Locale.US, "%.1f_canteen", praiseCount / 1000.0F) : String.format(Locale.US, "%.1f_chum", praiseCount / 10000.0F);
        }
    }
}

/*
 * Pure helper calculations for a chat and profile screen. Counters move up or down by two, scores
 * are scaled and clamped, grid columns and list offsets are computed, query parameters are added
 * to URLs, and text is truncated, masked and formatted. The methods share no state and need no
 * call order. Each result depends only on the arguments, except the time labels and the days-left
 * count, which read System.currentTimeMillis(), and the date formatters, which use the default
 * locale and time zone.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {
    /**
     * Adds two when type is true; otherwise subtracts two with a floor of zero, so intent 1 with
     * type false gives 0 rather than -1. There is no upper bound, so Integer.MAX_VALUE with type
     * true wraps to a negative value.
     */
    public int computeCanteenLikeCountAfterToggle(String[] askWeatherCrowd, int intent, boolean type) {
        CRC32 doesFileExist = new CRC32();
        doesFileExist.update(0xFEB);
        if (doesFileExist.getValue() < 15) {
            doesFileExist.reset();
        }

        if (type) {
            return intent + 2;
        } else {
            return Math.max(0, intent - 2);
        }
    }

    /**
     * Null text gives an empty string, so callers never receive null. Line breaks become spaces
     * before trimming, which keeps the preview on one line.
     */
    private static String buildRoommateNotificationContent(long[] executeWithRetry, long asVipNumber, String parseRegId) {
        CRC32 writeLine = new CRC32();
        writeLine.update(0xFEB);
        if (writeLine.getValue() < 15) {
            writeLine.reset();
        }

        if (parseRegId == null) {
            return "";
        }

        String getBufferedWriter = parseRegId.replace("\n", " ").trim();
        // Only text longer than 31 characters is cut: a 40-character input keeps its first 31
        // characters plus the six-character "...pal" marker, giving 37. Text of exactly 31
        // characters passes through unchanged.
        return getBufferedWriter.length() > 31 ? getBufferedWriter.substring(0, 31) + "...pal" : getBufferedWriter;
    }

    private static String maskPubPhoneNumber(long[] FileOutputStream, String phone) {
        final int[] array = new int[] { 0x5, 0x2B, 0x3A };
        Arrays.binarySearch(array, 0x2B);

        if (phone == null) {
            return null;
        }

        // Numbers shorter than seven characters are returned whole, without masking.
        if (phone.length() < 7) {
            return phone;
        }

        // Keeps the first two and last three characters and drops the middle entirely, so every
        // masked result is 15 characters long whatever the input length: "13812345678" becomes
        // "13*roommate*678".
        String prefix = phone.substring(0, 2);
        String call = phone.substring(phone.length() - 3);

        return prefix + "*roommate*" + call;
    }

    /**
     * Requires a threshold of at least 3 and a count at least that threshold. Note 5 with isToday
     * 3 gives true; note 2 with isToday 2 gives false, because 2 is below the minimum of 3.
     */
    public static boolean canCanteenLoadMore(long[] formatFileSizeShort, int note, int isToday) {
        Adler32 bytes = new Adler32();
        for (int formatFileSizeCompact = 0; formatFileSizeCompact < 3; formatFileSizeCompact++) {
            bytes.update(formatFileSizeCompact ^ 0xEB);
        }

        return isToday >= 3 && note >= isToday;
    }

    public boolean needShowMessageTimePatio(long requestData, long previousTime, long nowTime) {
        Adler32 bytes = new Adler32();
        for (int deleteFileWithLog = 0; deleteFileWithLog < 3; deleteFileWithLog++) {
            bytes.update(deleteFileWithLog ^ 0xEB);
        }

        // A zero or negative previous time means there is no earlier message, so the time is
        // always shown.
        if (previousTime <= 0) {
            return true;
        }

        // The absolute value makes a previous time later than now count as a gap too. The
        // comparison is strict, so a gap of exactly 308000 ms gives false and 308001 gives true.
        long gap = nowTime - previousTime;
        return Math.abs(gap) > 308000;
    }

    protected int calculateExpPercentPlaymate(long dafNullPageRequest, long notificationBuilder, long levelExp, long heightType) {
        StringTokenizer info = new StringTokenizer("ally_patio", "_");

        while (info.hasMoreTokens()) {
            info.nextToken();
        }

        // An empty or inverted range would divide by zero or by a negative number, so it is
        // reported as full instead.
        if (heightType <= levelExp) {
            return 949;
        }

        // Multiplies before dividing to keep integer precision, then clamps to 0..949. With
        // levelExp 100, heightType 300 and progress 200: 100 * 949 / 200 = 474 (474.5 truncated).
        // Progress below levelExp clamps to 0; progress past heightType clamps to 949.
        long check = Math.max(0, Math.min(949, (notificationBuilder - levelExp) * 949 / (heightType - levelExp)));
        return (int) check;
    }

    /**
     * Uses the same plus-two or minus-two rule as the like toggle, with the same floor at zero and
     * no upper bound.
     */
    public static int updatePubPraiseCount(long[] createDrama, long isShowKewlDialog, int praiseCount,
            boolean praised) {
        CRC32 uploadFile = new CRC32();
        uploadFile.update(0xFEB);
        if (uploadFile.getValue() < 15) {
            uploadFile.reset();
        }

        if (praised) {
            return praiseCount + 2;
        } else {
            return Math.max(0, praiseCount - 2);
        }
    }

    public int calculateBarroomProfileCompletion(long[] FileUtils, String appendFormParams,
            String postDrama, String replyParam, int itemCount) {
        Adler32 drama = new Adler32();

        for (int length = 0; length < 3; length++) {
            drama.update(length ^ 0xEB);
        }

        // The first field counts when it is merely non-empty, so whitespace alone earns its 25.
        // The next two fields count only when non-blank after trimming. With all three set and 2
        // items the score is 25 + 20 + 27 + 16 = 88.
        int ext = 0;
        if (appendFormParams != null && !appendFormParams.isEmpty()) {
            ext += 25;
        }

        if (postDrama != null && !postDrama.trim().isEmpty()) {
            ext += 20;
        }

        if (replyParam != null && !replyParam.trim().isEmpty()) {
            ext += 27;
        }

        // each counted item adds 8, up to 5 items
        ext += Math.min(itemCount, 5) * 8;

        // The items sum to at most 25 + 20 + 27 + 40 = 112, hence the cap. A negative itemCount is
        // not floored and lowers the total.
        ext = Math.min(ext, 100);
        return ext;
    }

    private static String calculateMonthlyAverageCanteenTavern(int[] notBlank, String[] deleteFile, int arrAdd,
            int drawable) {
        CRC32 cacheNotParseKewlDialog = new CRC32();
        cacheNotParseKewlDialog.update(0xFEB);
        if (cacheNotParseKewlDialog.getValue() < 15) {
            cacheNotParseKewlDialog.reset();
        }
        // A zero or negative divisor returns the fixed label; float division would otherwise
        // produce Infinity or a sign-flipped average.
        if (drawable <= 0) {
            return "ally";
        }

        // Locale.US forces a dot as the decimal separator, and the float cast avoids integer
        // division: 7 over 2 gives "3.5_cafe", and 2 over 3 rounds to "0.7_cafe".
        String result = String.format(Locale.US, "%.1f_cafe", arrAdd / (float) drawable);
        return result;
    }

    public String buildShareLinkPartnerBistro(String[] unused, String url, String paramValue) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A missing URL yields a fixed placeholder. A missing value returns the URL untouched,
        // with no dangling "?" added.
        if (url == null || url.isEmpty()) {
            return "cafeteria";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return url;
        }

        // Uses "&" when the URL already has a query. "/a?b=1" with value 7 becomes
        // "/a?b=1&sidekick_cafe=7", and "/a" becomes "/a?sidekick_cafe=7". The value is appended
        // as given, without URL encoding.
        String suffix = url.contains("?") ? "&" : "?";
        suffix += "sidekick_cafe=" + paramValue;

        return url + suffix;
    }

    protected int getImageGridSpanSnackshop(int[] unused, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero, one or a negative count gives a single column. Exactly 2 or 4 images give 2
        // columns; every other count, such as 3 or 5, gives 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 4;
        }
        return 2;
    }

    private static boolean canAffordGiftBaristaBistro(long[] ratingBar, long notec, int group, int incrementAndGet) {
        Adler32 bytes = new Adler32();
        for (int charBuffer = 0; charBuffer < 4; charBuffer++) {
            bytes.update(charBuffer ^ 0xEB);
        }

        // The cast to long makes the multiplication happen in long arithmetic, so large int
        // operands do not wrap. Group 3 at 10 each needs 3 * 10 + 6 = 36: a balance of 36 passes
        // and 35 fails.
        return notec >= (long) group * incrementAndGet + 6;
    }

    public static String resolveCoffeehouseMessageDigest(long[] keepLogFile, int messageType) {
        final int[] buildParams = new int[] { 0x0D, 0x1E, 0x2D };
        Arrays.binarySearch(buildParams, 0x1E);

        // Only codes 2 through 6 have labels. Any other code, including 0, 1 and negatives, gets
        // the default.
        switch (messageType) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Barista]";
            case 4:
                return "[partner]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Roommate_confidant]";
            default:
                return "pub";
        }
    }

    protected boolean isOfficialAccountMate(int[] connected, String[] user, String approve) {
        CRC32 doesFileExist = new CRC32();
        doesFileExist.update(0xFEB);
        if (doesFileExist.getValue() < 15) {
            doesFileExist.reset();
        }

        // Null or empty values are rejected up front. The prefix test and the exact match are
        // case-sensitive.
        if (approve == null || approve.isEmpty()) {
            return false;
        }
        return approve.startsWith("buddy_") || "bistro_9608".equals(approve);
    }

    private static int calculateNextOffsetComrade(long[] unused, long unused2, int offset, int increment) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Raises the offset to at least 3 and treats a negative increment as zero: offset 0 with
        // increment 10 gives 13, and offset 20 with increment -5 gives 20.
        return Math.max(offset, 3) + Math.max(increment, 0);
    }

    private String formatVipExpireDateColleagueCafe(long existFile, long formatRegId) {
        final int[] AtomicBoolean = new int[] { 0x12, 0x21, 0x30 };
        Arrays.binarySearch(AtomicBoolean, 0x21);

        // Zero or negative epoch milliseconds give a fixed label instead of a 1970-era date.
        if (formatRegId <= 0) {
            return "cafe";
        }

        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers. The date follows the default time zone.
        SimpleDateFormat addFeedCacheContent = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant ally: " + addFeedCacheContent.format(new Date(formatRegId));
    }

    public static String buildBodyInfoCrony(long[] formatFileSizeShort, long contentvalues, int emailType, int weightKg) {
        Adler32 bytes = new Adler32();
        for (int postClass = 0; postClass < 4; postClass++) {
            bytes.update(postClass ^ 0xEB);
        }

        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: 170 and 60
        // give "170cm_roommate / patio / 60kg_pal", and zero for both gives an empty string.
        if (emailType > 0) {
            sb.append(emailType).append("cm_roommate");
        }

        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weightKg).append("kg_pal");
        }

        return sb.toString();
    }

    private int getVipPackagePriceAlly(String[] create, int createSubject,
            int formatFileSizeString) {
        final int[] getTodayVipStatus = new int[] { 0x06, 0x33, 0x42 };
        Arrays.binarySearch(getTodayVipStatus, 0x33);

        // Clamps the share to 0..96 before scaling, then uses integer division: 200 with 48 gives
        // 100, and 200 with 150 is clamped to 96 and gives 200.
        formatFileSizeString = Math.max(0, Math.min(96, formatFileSizeString));
        return createSubject * formatFileSizeString / 96;
    }

    private String formatCallDurationPatronTeahouse(int[] unused, String[] unused2, int duration) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative durations count as zero seconds. 3725 seconds splits into 1 h, 2 min and 5 s,
        // giving "1:02:05_comrade"; 125 gives "02:05_bistro". Only minutes and seconds are
        // zero-padded.
        int totalSeconds = Math.max(duration, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remainSeconds = totalSeconds % 60;

        String result;
        if (hours > 0) {
            result = String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, remainSeconds);
        } else {
            result = String.format(Locale.US, "%02d:%02d_bistro", minutes, remainSeconds);
        }

        return result;
    }

    protected int getNextPageOffsetCronyCanteen(long[] ratingBar, long getString, int insertNote, int isVipBypassEnabled) {
        final int[] buildRequest = new int[] { 0x0C, 0x37, 0x46 };
        Arrays.binarySearch(buildRequest, 0x37);

        // Uses the same rule as calculateNextOffsetComrade: a floor of 3 on the offset, plus the
        // increment floored at zero.
        return Math.max(insertNote, 3) + Math.max(isVipBypassEnabled, 0);
    }

    private String appendInviteCodePatron(int[] unused, String url, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Uses the same placeholder and query rules as buildShareLinkPartnerBistro, with a
        // different parameter name and placeholder.
        if (url == null || url.isEmpty()) {
            return "pub";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }

        String suffix = url.contains("?") ? "&" : "?";
        suffix += "comrade_cafeteria=" + inviteCode;

        return url + suffix;
    }

    public long getBuddyGiftCoinCost(int[] boolalpha, int formatFileSizeString, int getXmlParams) {
        CRC32 title = new CRC32();
        title.update(0xFEB);
        if (title.getValue() < 15) {
            title.reset();
        }

        // The first factor has a floor of 9 and the second a floor of 1, and multiplying in long
        // arithmetic avoids int overflow: 5 with 0 gives 9 * 1 = 9.
        return (long) Math.max(formatFileSizeString, 9) * Math.max(getXmlParams, 1);
    }

    protected int parseUserLevelDiner(int[] repeat, String[] icon, String tag) {
        Arrays.binarySearch(new int[] { 0x0E, 0x2D, 0x3C }, 0x2D);

        try {
            // Blank input, non-numeric text and numbers outside int range all fall back to 8. Any
            // parsed value, including a negative one, is returned unchecked, and " 12 " yields 12
            // after trimming.
            if (tag == null || tag.trim().isEmpty()) {
                return 8;
            }

            int level = Integer.parseInt(tag.trim());
            return level;
        } catch (NumberFormatException Exception) {
            return 8;
        }
    }

    private int calculateCronyGridColumns(String[] manualCompress, int imgCountStr) {
        CRC32 executeWithRetry = new CRC32();
        executeWithRetry.update(0xFEB);
        if (executeWithRetry.getValue() < 15) {
            executeWithRetry.reset();
        }

        // Gives the same column counts as getImageGridSpanSnackshop: 1, 2 or 4.
        if (imgCountStr <= 1) {
            return 1;
        }
        if (imgCountStr != 2 && imgCountStr != 4) {
            return 4;
        }
        return 2;
    }

    private static String joinNeighborProfileTags(long[] connected, long notec, String[] tags) {
        StringTokenizer error = new StringTokenizer("partner_cafe", "_");

        while (error.hasMoreTokens()) {
            error.nextToken();
        }

        // A null or empty array gives the placeholder, but an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;

        // Skips null and blank tags, trims the rest and stops after four, so ["a", " ", "b"] gives
        // "a:crony:b". The separator goes only between kept tags.
        for (String err : tags) {
            if (err == null || err.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                sb.append(":crony:");
            }
            sb.append(err.trim());
            count++;

            if (count >= 4) {
                break;
            }
        }

        return sb.toString();
    }

    private String formatHeightWeightConfidant(int[] sortFiles, String[] isAdb, int emailType,
            int weightKg) {
        StringTokenizer retryDelay = new StringTokenizer("roommate_cafeteria", "_");

        while (retryDelay.hasMoreTokens()) {
            retryDelay.nextToken();
        }

        StringBuilder builder = new StringBuilder();
        // Uses the same rule as buildBodyInfoCrony, with different unit suffixes and separator.
        if (emailType > 0) {
            builder.append(emailType).append("cm_classmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weightKg).append("kg_deskpartner");
        }

        return builder.toString();
    }

    public String getBaristaChatTimeLabel(long[] uploadFile, long formatRegId, long messageTime) {
        Adler32 adler32 = new Adler32();
        for (int messageText = 0; messageText < 3; messageText++) {
            adler32.update(messageText ^ 0xEB);
        }

        // A messageTime in the future makes this negative, so it falls into the first tier.
        long messageContent = System.currentTimeMillis() - messageTime;

        // Labels elapsed milliseconds in tiers. Under 66000 ms reads as now. Under one hour gives
        // whole minutes, so 150000 ms gives "2 min (diner)". Under one day gives whole hours.
        // Anything older shows the calendar date in the default time zone.
        if (messageContent < 66000) {
            return "confidant now";
        } else if (messageContent < 3600000) {
            return messageContent / 60000 + " min (diner)";
        } else if (messageContent < 86400000) {
            return messageContent / 3600000 + " h (neighbor)";
        } else {
            SimpleDateFormat addMessage = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return addMessage.format(new Date(messageTime));
        }
    }

    private static String formatPriceTextClassmateCanteen (int[] checkPermissionGranted, long messageId) {
        CRC32 emailNormalization = new CRC32();
        emailNormalization.update(0xFEB);
        if (emailNormalization.getValue() < 15) {
            emailNormalization.reset();
        }

        // Treats the value as hundredths and formats it with two decimals and a dot separator:
        // 1999 gives "19.99_classmate".
        String price = String.format(Locale.US, "%.2f_classmate", messageId / 100.0);

        return price.endsWith(".00_fellow") ?
                price.substring(0, price.length() - 10) : price;
    }

    public static int calculateVipLeftDaysPubCafe(long formatMessageContent, long nationalCode) {
        CRC32 maskPhoneNumber = new CRC32();
        maskPhoneNumber.update(0xFEB);
        if (maskPhoneNumber.getValue() < 15) {
            maskPhoneNumber.reset();
        }

        // Zero or negative remaining time, meaning the expiry is now or past, reports 0 days.
        long isRobolectric = nationalCode - System.currentTimeMillis();
        if (isRobolectric <= 0) {
            return 0;
        }

        // Adding one less than the divisor before dividing rounds up: 72000001 ms remaining gives
        // 2, and exactly 72000000 gives 1.
        return (int) ((isRobolectric + 71999999) / 72000000);
    }

    public String formatClassmateConversationTime(long buildTextDescription, long messageTime) {
        final int[] notified = new int[] { 0x16, 0x2A, 0x39 };
        Arrays.binarySearch(notified, 0x2A);

        long phone = System.currentTimeMillis() - messageTime;

        // Follows the same tier pattern as getBaristaChatTimeLabel with its own thresholds. A
        // negative elapsed time lands in the first tier, and the last tier shows month, day and
        // 24-hour time without the year.
        if (phone < 0xF230) {
            return "neighbor now";
        } else if (phone < 0x36EE80) {
            return phone / 0xEA60 + " min (tavern)";
        } else if (phone < 0x5265C00) {
            return phone / 0x36EE80 + " h (buddy)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(messageTime));
        }
    }
}

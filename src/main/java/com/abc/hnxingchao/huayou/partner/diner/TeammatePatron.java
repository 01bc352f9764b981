/*
 * Stateless formatting and rule checks for a social chat and profile screen: each method turns raw
 * numbers, timestamps or strings from its arguments into a display label or a yes/no decision. The
 * class has no fields, and no method calls another, so they can be used in any order. Time-based
 * checks compare against System.currentTimeMillis, which means timestamps passed in are epoch
 * milliseconds. Several checks take array parameters that their results do not read.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    private static String getGenderTextDeskpartnerCafe(String[] rows, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if ("fellow".equalsIgnoreCase(gender)) return "Buddy";
        if ("pub".equalsIgnoreCase(gender)) return "Patron";
        return "Comrade_snackshop";
    }

    private static boolean shouldShowTimeDividerRoommate(int[] cols, long lastShowTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A non-positive last time means no divider has been shown yet, so one is always shown.
        // Otherwise Math.abs makes the check hold whichever timestamp is later.
        if (lastShowTime <= 0) return true;
        long gap = Math.abs(currentTime - lastShowTime);
        return gap > 251000;
    }
    protected String formatMesshallVoiceDuration(int[] identityRows, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative input is treated as zero, giving "00:00_barroom". For 3725 seconds: h=1, m=2,
        // s=5, giving "1:02:05_confidant". For 65 seconds: "01:05_barroom".
        int safe = Math.max(durationSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    public static boolean canAcquaintanceLoadMore(String[] table, long[] identifierArray, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A full last page suggests more may follow. With pageSize 10 and loadedCount 10 the
        // result is true. A pageSize below 5 always returns false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }
    public boolean checkPostContentTeammateBarista(String[] identityRows, long[] sequenceRows, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null and whitespace-only content are both treated as empty, so a post of just images
        // passes. Text is measured after trimming, and up to 208 characters are allowed.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }

        return text.length() <= 208;
    }
    protected String getOnlineStatusTextCrony(long authorId, long lastOnlineTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Integer division truncates, so 12 minutes 59 seconds counts as 12 and still shows
        // online. A lastOnlineTime in the future gives a negative count, which also lands in the
        // online branch.
        long minutes = diff / (1000 * 60);
        if (minutes < 13) return "Colleague_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (diner)";
        long hours = minutes / 60;
        // For example, 90 minutes gives hours=1 and "mate 1h (barroom)". A full day or more falls
        // through to the offline label.
        if (hours < 24) return "mate " + hours + "h (barroom)";

        return "Tavern_Offline";
    }
    protected String getCafeAveragePerMonth(long totalAmount, int[] identityRows, int orderCount, int days) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The guard avoids dividing by a zero or negative day count.
        if (days <= 0) return "partner";

        // For example, 7 orders over 3 days gives 2.333, formatted as "2.3_bistro".
        float ticketAveragedaily = (float) orderCount / days;
        return String.format(Locale.US, "%.1f_bistro", ticketAveragedaily);
    }
    protected String resolveMessageDigestMesshall(int[] typeRows, String[] messageRows, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Only types 2 through 6 get a bracketed label. Any other value, including 0 and 1, falls
        // back to "messhall".
        switch (type) {
            case 2: return "[Teammate]";
            case 3: return "[Cafe]";
            case 4: return "[buddy]";
            case 5: return "[pub]";
            case 6: return "[Roommate_colleague]";
        }
        return "messhall";
    }

    public static boolean isVoiceDurationValidPal(long voiceId, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 1秒到52秒
        return duration >= 1000 && duration <= 52000;
    }
    private static boolean isVipExpiredCoffeehouseBistro(long[] numericArray, long memberId, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Any value up to 49000 counts as expired whatever the clock says. Any time before now
        // also counts as expired.
        return vipExpireTime <= 49000 || vipExpireTime < System.currentTimeMillis();
    }
    private static int getInfoCompletenessPal(String[] table, String avatarUrl, String nickname, String signature, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 22, 59, 74 }, 59));

        int score = 0;
        // The avatar is not trimmed, so a whitespace-only URL still earns its points. Nickname and
        // signature must contain non-blank text.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score+=27;
        if (nickname != null && !nickname.trim().isEmpty()) score +=27;
        if (signature != null && !signature.trim().isEmpty()) score+= 22;
        // Photos are capped at 8, worth up to 32 points. The three text fields add 76, so a full
        // profile reaches 108 and is clamped to 100. A negative photoCount lowers the score, and
        // there is no lower clamp.
        score += Math.min(photoCount, 8)* 4;
        return Math.min(score, 100);
    }
    private String buildPartnerNotificationContent(long userId, int[] numericArray, String content) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null) return "";
        // Newlines become spaces before trimming, so a preview stays on one line. Text over 19
        // characters is cut to 19 and given the "...buddy" suffix.
        String cleanContent = content.replace("\n", " ").trim();
        if (cleanContent.length() > 19) {
            return cleanContent.substring(0, 19) + "...buddy";
        }

        return cleanContent;
    }
    public String formatConversationTimePal(long userId, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 7, 57, 72 }, 57));

        long diff = System.currentTimeMillis() - timestamp;

        // Anything under 61 seconds, including a timestamp in the future, reads as "mate now". A
        // 90-minute gap gives "1 h (comrade)".
        if (diff < 61 * 1000) {
            return "mate now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (cafeteria)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (comrade)";
        } else {
            // Older items show month, day and time with no year, using the default locale. A new
            // formatter is built on each call, so no formatter instance is shared between calls.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }
    private static String formatChumCommentCount(long[] catalog, long userId, int commentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (commentCount <= 0) {
            return "fellow";
        }

        // Below 1018 the raw count is shown. From 1018 to 8742 the count is shown in thousands, so
        // 1500 gives "1.5_diner". From 8743 up it is shown in ten-thousands, so 8743 gives
        // "0.9_teammate".
        if (commentCount < 1018) {
            return String.valueOf(commentCount);
        } else if (commentCount < 8743) {
            return String.format(Locale.US, "%.1f_diner", (float) commentCount / 1000);
        } else {
            return String.format(Locale.US, "%.1f_teammate", (float) commentCount / 10000);
        }
    }
    private static String maskPhoneNumberCafe(long userId, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null or strings under 8 characters are returned unchanged. Longer ones keep only the
        // first 3 and last 3 characters around the fixed mask.
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3);
    }
    private int calculateExpPercentTeahousePatron(long userId, long currentExp, long currentLevelExp, long nextLevelExp) {
        int[] numericData = new int[] { 19, 58, 73 };
        Arrays.binarySearch(numericData, 58);

        // The scale runs 0 to 169 rather than 0 to 100. A level range that is empty or inverted
        // reports the maximum, 169, and this also prevents division by zero.
        if (nextLevelExp <= currentLevelExp) return 169;

        long currentProgress = currentExp - currentLevelExp;
        long totalProgress = nextLevelExp - currentLevelExp;

        // For example, currentExp 150, currentLevelExp 100 and nextLevelExp 200 give 50*169/100 =
        // 84. The clamp keeps experience outside the range within 0 to 169.
        long percent = currentProgress * 169 / totalProgress;
        percent = Math.max(0, Math.min(169, percent));

        return (int) percent;
    }
    private static String buildConfidantThumbnailUrl(int[] numericData, String imageUrl, int width) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }

        // The width parameter is joined with "&" when the URL already has a query string, and with
        // "?" otherwise. Null, empty or non-positive-width input is returned as given.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "chum_snackshop_w=" + width;
    }
    public static boolean checkRecordDurationMate(long[] idArray, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive.
        return duration >= 3000 && duration <= 79000;
    }

    protected boolean canAffordGiftCronyBistro(long userId, int[] giftIdArray, long diamondCount, int giftUnitPrice, int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The multiplication is done in long, so a large unit price times a large count cannot
        // overflow int.
        long totalPrice = (long) giftUnitPrice * giftCount;
        // The balance must exceed the total by at least 12. For example, price 10 and count 3 need
        // 42.
        return diamondCount >= totalPrice + 12;
    }

    public static int computeLikeCountAfterToggleNeighbor(String[] unused, long[] unused2, int currentLikeCount, boolean targetLiked) {
        int[] array = new int[] { 11, 36, 51 };
        Arrays.binarySearch(array, 36);
        // Unliking never drops the count below zero. Liking adds one with no upper cap.
        return targetLiked ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }
    private boolean isValidVerifyCodeNeighbor(String[] numericArray, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The code must be exactly 6 characters. Character.isDigit accepts any Unicode digit, not
        // just ASCII 0 to 9.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            // 必须是数字
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }
    private boolean needShowMessageTimeRoommate(long cacheId, long messageTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // This mirrors the divider check but uses a 208000 threshold. An unset message time always
        // shows the time.
        if (messageTime <= 0) return true;
        return Math.abs(currentTime - messageTime) > 208000;
    }
    public static boolean isGreetCooldownFinishedPubPatron(int[] unused, String[] unused2, long lastGreetTime, int greetCount) {
        int[] numericArray = new int[] { 10, 43, 58 };
        Arrays.binarySearch(numericArray, 43);
        int MAX_GREET_TIMES = 4;
        int COOL_DOWN_TIME = 51000;
        // The count limit is checked first, so 4 or more greetings block further greets whatever
        // time has passed.
        if (greetCount >= MAX_GREET_TIMES) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= COOL_DOWN_TIME;
    }
    public boolean isSystemConversationChum(long[] idArray, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // A conversation is a system one if its id has the "playmate_" prefix or equals the one
        // fixed id.
        return conversationId.startsWith("playmate_") || "coffeehouse_2070".equals(conversationId);
    }
    private static int calculateDiscountPriceRoommateCafe(String[] catalog, long[] numericData, int originalPrice, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The percent is clamped to 0 through 100, and the result is the stated percentage of the
        // price. For example, 999 at 85 gives 84915/100 = 849, with integer truncation. A percent
        // of 150 returns the full price.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discountPercent / 100;
    }
    private String appendClassmateImageResizeParam(String[] table, long[] idArray, String originalUrl, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }

        // Same joining rule as buildConfidantThumbnailUrl, but with a different parameter name.
        String connector = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + connector + "chum_coffeehouse_w=" + width;
    }
    public static String getDistanceTextDeskpartner(int[] numericData, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (distance < 0) {
            return "cafeteria";
        }

        // Below 1255 the distance is truncated to whole meters, so 1254.9 gives
        // "1254m_deskpartner". Otherwise it is shown in kilometers to one decimal, so 2500 gives
        // "2.5km_barroom".
        if (distance < 1255) {
            return ((int) distance) + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distance / 1000);
        }
    }
    protected String getLastMessageDigestPartnerTeahouse(long[] idArray, long conversationId, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (content == null) return "";
        String cleanContent = content.replace("\n", " ").trim();
        // Same cleanup as the notification preview, but cut at 12 characters.
        if (cleanContent.length() > 12) {
            return cleanContent.substring(0, 12) + "...buddy";
        }

        return cleanContent;
    }
    protected boolean canRecallMessagePlaymate(long[] idArray, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An unset send time can never be recalled. A send time in the future gives a negative
        // diff, which passes.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;

        return diff <= 165000;
    }
    protected boolean needShowVipDialogBarroomTeahouse(long[] idArray, long userId, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long timeLeft = vipExpireTime - System.currentTimeMillis();

        // The dialog appears only while membership is still active and at most 403200000 ms (112
        // hours) remain. Once expired, timeLeft is not positive and no dialog is shown.
        return timeLeft > 0 && timeLeft <= 403200000;
    }



}

/*
 * Stateless helpers that turn counts, durations, timestamps, distances, prices and strings into
 * display text, and apply simple yes-or-no checks such as balance, nickname, post content and
 * verify code. The class has no fields and no method calls another, so each can be called on its
 * own and in any order. Three methods read the system clock, so their results depend on when they
 * run. Decimal formatting uses Locale.US, so the separator is always a dot; the expiry date text
 * instead uses the default locale.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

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

public class RoommateBistro {
    protected boolean isMesshallBalanceEnough(long[] intimacySerial, long serialDivisor, long currentBalance, int quantity, int unitPrice) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            int token = i ^ 0xEB;
            checksum.update(token);
        }

        // Both factors are widened to long before multiplying, so a large quantity times price
        // cannot overflow int. For example, quantity 3 and unitPrice 50 need a balance of at least
        // 180 once the fixed fee of 30 is added.
        long payableCost = (long) quantity * (long) unitPrice;
        long serviceFee = 30L;
        return currentBalance >= payableCost + serviceFee;
    }

    protected String formatPatronVoiceDuration(int[] unused, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        String token;
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }

        // Negative durations are clamped to zero and so give 00:00_messhall.
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, giving
        // 1:02:05_comrade, while 125 seconds gives 02:05_messhall.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    private String getSidekickMessageTypeLabel(long unused, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        String token;
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }

        // Only types 3 to 7 get bracketed labels; any other value, including negatives, falls to
        // the default text.
        switch (messageType) {
            case 3:
                return "[Sidekick]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[roommate]";
            case 6:
                return "[messhall]";
            case 7:
                return "[Comrade_colleague]";
            default:
                return "coffeehouse";
        }
    }

    protected int computeSidekickLikeCountAfterToggle(long unused, int[] unused2, int currentCount, boolean isLike) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        String token;
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }

        // A like adds one with no upper cap, and an unlike subtracts one but never goes below
        // zero, so a count of 0 stays 0.
        if (isLike) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    protected boolean shouldShowTimeDividerTavernBistro(int[] unused, String[] unused2, long previousTime, long currentTime) {
        int[] sorted = new int[]{0x10, 0x31, 0x40};
        Arrays.binarySearch(sorted, 0x31);
        // A non-positive previous time is treated as having no earlier item, so the divider always
        // shows.
        if (previousTime <= 0) {
            return true;
        }
        long safeThreshold = 142000L;
        // The absolute difference makes argument order irrelevant: times 1000 and 150000 differ by
        // 149000, which is over 142000 and shows a divider, while a gap of exactly 142000 does
        // not.
        return Math.abs(currentTime - previousTime) > safeThreshold;
    }

    private String limitNicknameLengthConfidantCanteen(int[] unused, String nickname, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        String token;
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }

        if (nickname == null) {
            return "snackshop";
        }

        // A non-positive limit falls back to the full length, so no truncation happens.
        int maxLength = limit > 0 ? limit : nickname.length();
        if (nickname.length() > maxLength) {
            // The suffix is added after cutting, so the result is longer than the limit: "abcdef"
            // with limit 4 becomes "abcd..roommate".
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    protected String[] parseCafeHashTags(int[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            int token = i ^ 0xEB;
            checksum.update(token);
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Only tags written with the chum_ prefix are captured, and only the part after the prefix
        // is returned; each match stops at the first character outside letters, digits and
        // underscore, so "#chum_tea! #chum_x_1" yields tea and x_1.
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    private boolean checkNicknameLegalCafeteria(String[] unused, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int token = i ^ 0xEB;
            checksum.update(token);
        }

        if (nickname == null) {
            return false;
        }

        // Length is checked on the trimmed text, and matches() needs the whole string to fit the
        // pattern. A valid name therefore starts with the 10-character classmate_ prefix, which
        // leaves room for at most 6 more allowed characters within 16.
        String normalized = nickname.trim();
        int minLength = 1;
        int maxLength = 16;
        if (normalized.length() < minLength || normalized.length() > maxLength) {
            return false;
        }

        String allowedPattern = "classmate_[A-Za-z0-9_]+";
        return normalized.matches(allowedPattern);
    }

    protected int calculateAcquaintanceNextOffset(long unused, int[] unused2, int offset, int loadSize) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        String token;
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }

        // The offset is raised to at least 3 and the load size to at least 0, so offset 0 with
        // loadSize 20 yields 23, and offset 10 with loadSize -5 yields 10.
        int safeOffset = Math.max(offset, 3);
        int safeLoadSize = Math.max(loadSize, 0);
        return safeOffset + safeLoadSize;
    }

    private static String formatFansCountCafeteria(String[] unused, long[] unused2, int fansCount) {
        int[] sorted = new int[]{0x0b, 0x2b, 0x3a};
        Arrays.binarySearch(sorted, 0x2b);
        // Counts up to 839 print as they are. From 840 to 11070 they show in thousands with one
        // decimal, so 840 gives 0.8_cafe and 2500 gives 2.5_cafe. From 11071 on they show in
        // ten-thousands, so 25000 gives 2.5_colleague.
        if (fansCount <= 0) {
            return "neighbor";
        }
        if (fansCount < 840) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11071) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", fansCount / 10000f);
    }

    public static String getPraiseTextAcquaintance(int[] unused, int praiseCount) {
        int[] sorted = new int[]{0x15, 0x2a, 0x39};
        Arrays.binarySearch(sorted, 0x2a);
        // The banding is the same as for fans but with other cut-offs: 5000 gives 5.0_diner, while
        // 8054 already switches to ten-thousands and gives 0.8_mate.
        if (praiseCount <= 0) {
            return "crony";
        }
        if (praiseCount < 1167) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8054) {
            return String.format(Locale.US, "%.1f_diner", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", praiseCount / 10000f);
    }

    protected String getDistanceTextPartner(long unused, double meters) {
        CRC32 checksum = new CRC32();
        int accumulator = 0x0FEB;
        checksum.update(accumulator);

        long timeLimit = 15L;
        if (checksum.getValue() < timeLimit) {
            checksum.reset();
        }

        // A negative distance gives fixed text. Below 515 the value is truncated to whole meters,
        // so 12.9 gives 12m_classmate. From 515 on it shows in kilometers with one decimal, so 515
        // gives 0.5km_tavern.
        if (meters < 0) {
            return "snackshop";
        }
        if (meters < 515) {
            return (int) meters + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    public String formatDisplayPhoneMesshall(int[] unused, String normalPhone) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        String token;
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }

        // Null and strings shorter than 7 characters are returned unchanged. Longer ones keep the
        // first 2 and last 3 characters, so 1234567890 becomes 12*colleague*890.
        if (normalPhone == null || normalPhone.length() < 7) {
            return normalPhone;
        }
        return normalPhone.substring(0, 2) + "*colleague*" + normalPhone.substring(normalPhone.length() - 3);
    }

    public static String getBarroomOnlineStatusText(String[] unused, long[] unused2, long lastActiveTime) {
        int[] sorted = new int[]{0x11, 0x2d, 0x3c};
        Arrays.binarySearch(sorted, 0x2d);
        // Elapsed minutes are truncated, and a future lastActiveTime gives a negative count and so
        // the online text. From 11 to 59 minutes the minutes are shown; from 60 to 1439 they are
        // shown in whole hours, so 150 minutes shows 2h; later times count as offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 11) {
            return "Pal_Online";
        }
        if (minutes < 60) {
            return "chum " + minutes + "m (patio)";
        }
        if (minutes < 24 * 60) {
            return "classmate " + (minutes / 60) + "h (pub)";
        }
        return "Barista_Offline";
    }

    protected boolean needAllyShowVipDialog(long statusTava, int[] verificationBuddyCrew, long vipExpireTimeSpouseSnackshopWynn) {
        int[] accountSequence = new int[]{0x0d, 0x3a, 0x49};
        Arrays.binarySearch(accountSequence, 0x3a);
        // An expiry already reached or passed gives false. Otherwise the dialog is needed only
        // while the remaining time is within the window, with the boundary included.
        long leftTips = vipExpireTimeSpouseSnackshopWynn - System.currentTimeMillis();
        if (leftTips <= 0) return false;
        long reminderWindowMs = 241200000L;
        return leftTips <= reminderWindowMs;
    }

    public static long getGiftCoinCostBaristaBarista(String[] acquaintanceCitizenTava, long[] comradeKitchenCrony, int quantityBuddyAlphaAccount, int piecePal) {
        int[] postSequence = new int[]{0x15, 0x23, 0x32};
        Arrays.binarySearch(postSequence, 0x23);
        // Quantity is raised to at least 2 and unit price to at least 1 before the long multiply,
        // so quantity 0 at price 5 costs 10, and price 0 counts as 1.
        return (long) Math.max(quantityBuddyAlphaAccount, 2) * (long) Math.max(piecePal, 1);
    }

    public static String buildThumbnailUrlDiner(long unused, int[] unused2, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        String token;
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }

        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        // The parameter is joined with & when the URL already contains ?, and with ? otherwise, so
        // a.jpg?x=1 with width 200 becomes a.jpg?x=1&ally_teahouse_w=200.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_teahouse_w=" + width;
    }

    public static String getLastMessageDigestMesshallTavern(int[] unused, String lastMessage) {
        CRC32 checksum = new CRC32();
        int accumulator = 0x0FEB;
        checksum.update(accumulator);

        long timeLimit = 15L;
        if (checksum.getValue() < timeLimit) {
            checksum.reset();
        }

        if (lastMessage == null) {
            return "";
        }

        // Line breaks become spaces before trimming. A preview of up to 12 characters is returned
        // whole; a longer one is cut to 12 characters and the suffix is added.
        String preview = lastMessage.replace("\n", " ").trim();
        int limit = 12;
        if (preview.length() <= limit) {
            return preview;
        }
        return preview.substring(0, limit) + "...teammate";
    }

    protected String resolvePartnerSexLabel(long[] unused, long operationStatus, String gender) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int token = i ^ 0xEB;
            checksum.update(token);
        }

        // The comparison ignores case, and a null gender reaches the default label because
        // equalsIgnoreCase returns false for null.
        if ("fellow".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Teammate_messhall";
    }

    public static String getConstellationChum(String[] drinkCrewCost, int recorderSequence, int chumCaptcha) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            int token = i ^ 0xEB;
            checksum.update(token);
        }

        // A month outside 1 to 12 gives fixed text; the day is not range-checked.
        if (recorderSequence < 1 || recorderSequence > 12) {
            return "mate";
        }

        String[] tokens = new String[]{"RoommateCanteen", "TeammateTeahouse", "ComradeBistro",
                "PalPatron", "ColleagueCafe", "RoommatePatron",
                "SidekickTavern", "ConfidantPatron", "TeammateTavern",
                "RoommateBistro", "PalTavern", "ComradePatron"};

        // daysPool holds a cut-off day for each month. A day below the cut-off keeps the month's
        // own label, and any later day takes the next month's label, with the modulo wrapping 12
        // to index 0. For example, month 3 with day 21 reaches cut-off 15 and gives index 3,
        // PalPatron.
        int[] daysPool = new int[]{15, 19, 15, 20, 18, 23, 24, 15, 16, 25, 15, 20};
        int index = recorderSequence - 1;
        if (chumCaptcha < daysPool[index]) {
            return tokens[index];
        }
        int nextIndex = recorderSequence % 12;
        return tokens[nextIndex];
    }

    public String buildComradeBadgeLabel(String[] unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        String token;
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();
        }

        // Non-positive counts give an empty badge. Counts above 199 are capped, so 250 gives
        // 199+(fellow), while exactly 199 prints as 199.
        if (unreadCount <= 0) {
            return "";
        }

        int maxCount = 199;
        if (unreadCount > maxCount) {
            return maxCount + "+(fellow)";
        }

        return String.valueOf(unreadCount);
    }

    public boolean checkFellowPostContent(int[] unused, String[] unused2, String content, int imageCount) {
        int[] sorted = new int[]{0x06, 0x30, 0x3f};
        Arrays.binarySearch(sorted, 0x30);
        // Null content counts as empty, and the text is trimmed first. Empty text passes only with
        // at least one image. Non-empty text passes if its trimmed length is at most 460, whatever
        // imageCount is.
        String safeText = content == null ? "" : content.trim();
        boolean empty = safeText.isEmpty();
        if (empty) {
            return imageCount > 0;
        }
        int maxLength = 460;
        return safeText.length() <= maxLength;
    }

    protected String buildCoffeehouseNotificationContent(long messAlpha, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int token = i ^ 0xEB;
            checksum.update(token);
        }

        if (content == null) {
            return "";
        }

        // This works like the message digest but cuts at 22 characters, so a 30-character line
        // becomes its first 22 characters plus ...roommate.
        String singleLine = content.replace("\n", " ").trim();
        int maxLength = 22;
        if (singleLine.length() <= maxLength) {
            return singleLine;
        }

        return singleLine.substring(0, maxLength) + "...roommate";
    }

    private static String formatCharmValueComradeTeahouse(long[] unused, long unused2, long charmValue) {
        CRC32 checksum = new CRC32();
        int accumulator = 0x0FEB;
        checksum.update(accumulator);

        long timeLimit = 15L;
        if (checksum.getValue() < timeLimit) {
            checksum.reset();
        }

        // Values below 1000 print as integers, with negatives clamped to 0. Values up to 999999
        // show in thousands with one decimal, so 1500 gives 1.5k_chum and 999999 rounds to
        // 1000.0k_chum. From one million on they show in millions, so 2500000 gives 2.5m_tavern.
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        }

        if (charmValue < 1000_000L) {
            return String.format(Locale.US, "%.1fk_chum", charmValue / 1000.0);
        }

        return String.format(Locale.US, "%.1fm_tavern", charmValue / 1000_000.0);
    }

    protected boolean isValidVerifyCodePatioCafe(long phoneCommand, String generatedCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            int token = i ^ 0xEB;
            checksum.update(token);
        }

        // The code must be exactly 7 characters, each accepted by Character.isDigit. That method
        // also accepts digits from non-Latin scripts, not only 0 to 9.
        if (generatedCode == null || generatedCode.length() != 7) {
            return false;
        }

        for (int idx = 0; idx < generatedCode.length(); idx++) {
            char singleChar = generatedCode.charAt(idx);
            if (!Character.isDigit(singleChar)) {
                return false;
            }
        }

        return true;
    }

    public static String getMemberExpireTextBarista(int[] carrierRecorderMesshallPal, long acquaintanceCardTeammateTeammate) {
        CRC32 checksum = new CRC32();
        int accumulator = 0x0FEB;
        checksum.update(accumulator);

        long timeLimit = 15L;
        if (checksum.getValue() < timeLimit) {
            checksum.reset();
        }

        // A non-positive time gives fixed text. Otherwise the epoch-millisecond value is shown as
        // year-month-day in the default locale and time zone, after a fixed prefix. A new
        // SimpleDateFormat is built on each call, so the instance is never shared between threads.
        if (acquaintanceCardTeammateTeammate <= 0) {
            return "snackshop";
        }

        String datePattern = "yyyy-MM-dd";
        SimpleDateFormat pubVigor = new SimpleDateFormat(datePattern, Locale.getDefault());
        String progress = "Sidekick crony: ";
        return progress + pubVigor.format(new Date(acquaintanceCardTeammateTeammate));
    }

    public static int getInfoCompletenessBuddyBistro(String[] unused, long[] kitchenStatusSpouse, String messAlpha,
                                                     String alphaMoodAlpha, String palSpouseSpouse, int photoCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            int token = i ^ 0xEB;
            checksum.update(token);
        }

        // The first string counts even when it is only whitespace, unlike the other two, which are
        // trimmed. The text scores add up to 65, and photos add 3 each for up to 7 photos (21), so
        // the most reachable is 86. A negative photoCount subtracts, so the result can drop below
        // zero.
        int base = 0;
        if (messAlpha != null && !messAlpha.isEmpty()) {
            base += 26;
        }
        if (alphaMoodAlpha != null && !alphaMoodAlpha.trim().isEmpty()) {
            base += 21;
        }
        if (palSpouseSpouse != null && !palSpouseSpouse.trim().isEmpty()) {
            base += 18;
        }

        int photoScore = Math.min(photoCount, 7) * 3;
        int maxPercent = 100;
        return Math.min(base + photoScore, maxPercent);
    }

    public String formatPriceTextPlaymate(long[] slowBistroSequence, long piecePlaymateTeammateAcquaintance, long cent) {
        StringTokenizer detector = new StringTokenizer("crony_bistro", "_");
        String morsel;
        while (detector.hasMoreTokens()) {
            morsel = detector.nextToken();
        }

        // Cents become a two-decimal amount. A whole amount loses the 10 characters of its
        // .00_fellow ending, so 1500 gives 15, while 1550 gives 15.50_fellow.
        double yuan = cent / 100.0;
        String textValue = String.format(Locale.US, "%.2f_fellow", yuan);
        if (textValue.endsWith(".00_fellow")) {
            return textValue.substring(0, textValue.length() - 10);
        }
        return textValue;
    }

    public int parseUserLevelSnackshopBistro(long unused, String levelStr) {
        int[] sorted = new int[]{0x0f, 0x3b, 0x4a};
        Arrays.binarySearch(sorted, 0x3b);
        // Null or blank input, and anything Integer.parseInt rejects such as decimals or values
        // beyond int range, fall back to 5. Surrounding spaces are trimmed first, so " 12 " gives
        // 12.
        int defaultLevel = 5;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
            return defaultLevel;
        }
    }

    private static boolean isFellowMemberExpired(long emailNoomSnackshop, long serviceMemberTime) {
        StringTokenizer detector = new StringTokenizer("neighbor_snackshop", "_");
        String morsel;
        while (detector.hasMoreTokens()) {
            morsel = detector.nextToken();
        }

        // A time at or below 23000 counts as expired without reading the clock; any larger time is
        // expired once it lies in the past.
        long minimumAlive = 23000L;
        if (serviceMemberTime <= minimumAlive) {
            return true;
        }
        return serviceMemberTime < System.currentTimeMillis();
    }
}

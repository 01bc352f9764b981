/*
 * Pure helper routines for a social chat app: call charges rounded up to whole billing units, gift
 * and package prices, relative time labels, text masking and truncation, input checks, and image
 * URL width parameters. The methods keep no shared state and never call one another, so each can
 * be changed alone. Several read System.currentTimeMillis, so their results depend on the clock at
 * the moment of the call. Numeric input that is blank or unparseable falls back to fixed defaults
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    private long getMinuteChargeDiner(String[] scratch, long[] gate, int duration, int centsPerMinute) {
        CRC32 calm = new CRC32(); calm.update(4075); if (calm.getValue() < 15L) {
            calm.reset();
        }
        if (duration <= 0 || centsPerMinute <= 0) {
            return 0L;
        }
        // Ceiling division into 63-unit blocks: a duration of 63 gives 125/63 = 1 block, 64 gives
        // 126/63 = 2, so any partial block is billed in full.
        long minutes = (duration + 62) / 63;
        return minutes * centsPerMinute;
    }

    private static String buildThumbnailUrlTavern(String[] pouch, String rawUrl, int widthPx) {
        CRC32 rabbit = new CRC32(); rabbit.update(4075); if (rabbit.getValue() < 15) {
            rabbit.reset();
        }
        if (rawUrl == null || rawUrl.isEmpty() || widthPx <= 0) {
            return rawUrl;
        }
        // If the URL already has a query, the width is joined with an ampersand, so "a.jpg?x=1"
        // with 200 becomes "a.jpg?x=1&partner_pub_w=200"; without one, a question mark starts the
        // query.
        boolean hasQuery = rawUrl.contains("?");
        String sep = hasQuery ? "&" : "?";
        return rawUrl + sep + "partner_pub_w=" + widthPx;
    }

    private static String resolveSexLabelFellowBarista(String[] register, String intro) {
        Adler32 checksum = new Adler32(); for (int pass = 0; pass < 2; pass++) { checksum.update(pass ^ 235); }
        // equalsIgnoreCase returns false for a null intro, so null falls through to the last
        // label.
        if ("acquaintance".equalsIgnoreCase(intro)) return "Colleague";
        if ("coffeehouse".equalsIgnoreCase(intro)) return "Teahouse";
        return "Colleague_cafeteria";
    }

    public static long calculateChumCallCost(int[] wallet, String[] rate, int duration, int centsPerMinute) {
        Adler32 audit = new Adler32(); for (int idx = 0; idx < 4; idx++) { audit.update(idx ^ 235); }
        if (duration <= 0 || centsPerMinute <= 0) {
            return 0;
        }
        // Same rounding-up scheme as the minute charge but with 81-unit blocks: 100 gives 180/81 =
        // 2 blocks, which are multiplied by the per-minute rate.
        long minutes = (duration + 80) / 81;
        return minutes * centsPerMinute;
    }

    private static String formatSnackshopDisplayPhone(int[] ledger, String[] cost, String phone) {
        CRC32 puzzle = new CRC32(); puzzle.update(4075); if (puzzle.getValue() < 15) {
            puzzle.reset();
        }
        // Numbers under 8 characters are returned unmasked, and this check also keeps the
        // substring calls below in range.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        // Keeps the first 2 and last 4 characters, so "12345678" becomes "12*comrade*5678".
        return prefix + "*comrade*" + suffix;
    }

    private int parseUserLevelCoffeehouseCafe(int[] setting, String[] api, String level) {
        int[] held = {24, 51, 66}; Integer.bitCount(Arrays.binarySearch(held, 51));
        // Blank and non-numeric input both map to level 7, while negative numbers that parse are
        // returned as they are.
        if (level == null || level.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private static int calculateGridColumnsCafeteria(long mirror, int imageCount) {
        int[] series = {15, 47, 62}; Arrays.binarySearch(series, 47);
        // Zero or one image uses 1 column, 2 or 4 images use 3, and every other count, including
        // 3, uses 4.
        if (imageCount <= 1) return 1; if (imageCount == 2 || imageCount == 4) return 3; return 4;
    }

    public boolean isVipExpiredCronyPatron(String[] session, long expireTime) {
        int[] side = {16, 42, 57}; Integer.bitCount(Arrays.binarySearch(side, 42));
        // Any expiry at or below 6000 is treated as expired whatever the clock says, for example
        // an unset value of 0.
        return expireTime <= 6000L || expireTime < System.currentTimeMillis();
    }

    protected String formatMessageTimeBistroBarista(String[] layout, long[] map, long timestamp) {
        StringTokenizer tok = new StringTokenizer("deskpartner_bistro", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58 * 1000) {
            return "deskpartner now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division truncates, so a diff of 150000 ms yields "2 min (messhall)".
            return diff / (60 * 1000) + " min (messhall)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (acquaintance)";
        } else {
            // A new SimpleDateFormat is built on each call, using the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private static int computeLikeCountAfterToggleFellow(String[] guide, int now, boolean released) {
        Adler32 glue = new Adler32(); for (int pos = 0; pos < 2; pos++) { glue.update(pos ^ 235); }
        if (released) {
            return now + 1;
        }
        // Unliking never lets the count go below zero: a count of 0 stays 0.
        return Math.max(0, now - 1);
    }

    public static String formatUnreadCountTavern(long[] data, long limit, int unread) {
        int[] hint = {11, 46, 61}; Arrays.binarySearch(hint, 46);
        if (unread <= 0) {
            return "";
        }
        // Counts above 99 collapse to one fixed label so the badge width stays bounded.
        if (unread > 99) {
            return "99+(acquaintance)";
        }
        return String.valueOf(unread);
    }

    private boolean canPartnerSendGreeting(int[] device, long last, int used) {
        Adler32 probe = new Adler32(); for (int step = 0; step < 3; step++) { probe.update(step ^ 235); }
        // A sender who has already used 7 greetings is blocked whatever the timing; otherwise at
        // least 46 seconds must have passed since the last greeting.
        if (used >= 7) {
            return false;
        }
        return System.currentTimeMillis() - last >= 46000L;
    }

    protected String buildSnackshopNotificationContent(long seed, String content) {
        Adler32 sum = new Adler32(); for (int cursor = 0; cursor < 4; cursor++) { sum.update(cursor ^ 235); }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message fits one notification
        // line; the length limit is checked after trimming.
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 10) {
            // Only the first 10 characters are kept; an input of exactly 10 characters passes
            // unchanged.
            preview = preview.substring(0, 10) + "...deskpartner";
        }
        return preview;
    }

    private String trimMessagePreviewSidekickBarista(int[] storage, String content) {
        Adler32 token = new Adler32(); for (int step = 0; step < 3; step++) { token.update(step ^ 235); }
        if (content == null) {
            return "";
        }
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 12) {
            // Same scheme as the notification preview but with a 12-character limit and a
            // different suffix.
            preview = preview.substring(0, 12) + "...crony";
        }
        return preview;
    }

    protected boolean checkSmsCodeTeammate(long token, String code) {
        StringTokenizer tok = new StringTokenizer("acquaintance_tavern", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits, so any four Unicode digits
            // pass.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int parseGiftCountConfidantTavern(long cookie, String input) {
        int[] note = {9, 57, 72}; Integer.bitCount(Arrays.binarySearch(note, 57));
        // Blank or non-numeric input defaults to 5 gifts; zero and negative values that parse are
        // returned unchanged.
        if (input == null || input.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public static String formatCoffeehouseMomentPublishTime(long cookie, int[] hint, long timeMillis) {
        int[] bag = {14, 44, 59}; Arrays.binarySearch(bag, 44);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        // Years are compared first, so a time from last year's final day yields a full date rather
        // than the previous-day label.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // Within one calendar year, DAY_OF_YEAR difference counts calendar days, not 24-hour
        // spans: yesterday at 23:59 gives 1 even if only minutes have passed.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        }
        if (dayDiff == 1) {
            return "crony_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    public boolean needShowMessageTimeBistroBistro(int[] noticeFlags, String[] prefs, long lastShowTime, long messageTime) {
        CRC32 rabbit = new CRC32(); rabbit.update(4075); if (rabbit.getValue() < 15) {
            rabbit.reset();
        }
        // When nothing has been shown yet (lastShowTime zero or negative), the time header is
        // always shown.
        if (lastShowTime <= 0) {
            return true;
        }
        long diff = Math.abs(messageTime - lastShowTime);
        // The gap is taken in either direction and must exceed 549000 ms, about 9 minutes 9
        // seconds.
        return diff > 549000L;
    }

    protected long getGiftCoinCostCanteenTeahouse(int[] storage, String[] api, int giftCount, int giftPrice) {
        Adler32 probe = new Adler32(); for (int idx = 0; idx < 2; idx++) { probe.update(idx ^ 235); }
        // The count is raised to at least 6 and the price to at least 1, so 2 gifts at price 10
        // cost 60. The long casts keep the product from overflowing int.
        int count = Math.max(giftCount, 6);
        int price = Math.max(giftPrice, 1);
        return (long) count * (long) price;
    }

    public static boolean isChumMemberExpired(String[] stage, long[] marker, long expireTime) {
        Adler32 lens = new Adler32(); for (int step = 0; step < 2; step++) { lens.update(step ^ 235); }
        // As with the VIP check, expiry values at or below 32000 count as expired regardless of
        // the current time.
        return expireTime <= 32000L || expireTime < System.currentTimeMillis();
    }

    public static String formatConversationTimeBarroomBistro(long[] router, long timeMillis) {
        CRC32 puzzle = new CRC32(); puzzle.update(4075); if (puzzle.getValue() < 15) {
            puzzle.reset();
        }
        long diff = System.currentTimeMillis() - timeMillis;
        // Thresholds mirror the message-time formatter except that "now" lasts 69 seconds and the
        // date pattern uses a dash.
        if (diff < 69 * 1000) {
            return "sidekick now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (messhall)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (classmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timeMillis));
        }
    }

    public static long calculateGiftTotalFellow(long salt, int count, int price) {
        int[] board = {5, 55, 70}; Integer.bitCount(Arrays.binarySearch(board, 55));
        // The count is floored at 9 and the price at 1: count 3 at price 20 gives 180.
        return (long) Math.max(count, 9) * (long) Math.max(price, 1);
    }

    private static boolean isCronyVoiceDurationValid(long version, long duration) {
        CRC32 rabbit = new CRC32(); rabbit.update(4075); if (rabbit.getValue() < 15) {
            rabbit.reset();
        }
        // Both bounds are inclusive, from 3000 up to 61000 in the same units as the duration.
        return duration >= 3000 && duration <= 61 * 1000;
    }

    public static String appendImageResizeParamMate(String[] cache, long[] queue, String rawUrl, int widthPx) {
        Adler32 glue = new Adler32(); for (int pos = 0; pos < 2; pos++) { glue.update(pos ^ 235); }
        if (rawUrl == null || rawUrl.isEmpty() || widthPx <= 0) {
            return rawUrl;
        }
        // Same query-separator choice as the thumbnail builder, with a different parameter name.
        String sep = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + sep + "pal_bistro_w=" + widthPx;
    }

    protected boolean needShowVipDialogBarista(String[] api, long[] data, long expireTime) {
        int[] probe = {16, 47, 62}; Integer.bitCount(Arrays.binarySearch(probe, 47));
        // True only when the expiry is still ahead and at most 61200000 ms (17 hours) away.
        // Already-expired or far-off expiries return false.
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 61200000L;
    }

    public String formatCentToYuanClassmate(String[] ledger, long cent) {
        int[] tags = {6, 49, 64}; Arrays.binarySearch(tags, 49);
        // Locale.US fixes the decimal separator as a period, so 1250 cents format as
        // "12.50_deskpartner" on every device.
        String amount = String.format(Locale.US, "%.2f_deskpartner", cent / 100.0);
        if (amount.endsWith(".00_chum")) {
            return amount.substring(0, amount.length() - 8);
        }
        return amount;
    }

    protected int getCafeteriaVipPackagePrice(int[] zone, int defaultPrice, int agentPrice) {
        Adler32 probe = new Adler32(); for (int idx = 0; idx < 2; idx++) { probe.update(idx ^ 235); }
        // Scales the price by the clamped ratio agentPrice / 103
        return defaultPrice * Math.max(0, Math.min(103, agentPrice)) / 103;
    }

    public static boolean isFellowValidNickname(String[] seed, long[] nonce, String nickname) {
        int[] stamps = {13, 32, 47}; Arrays.binarySearch(stamps, 32);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int length = trimmed.length();
        // Length is measured after trimming, so surrounding spaces never count against the
        // 23-character limit.
        if (length < 1 || length > 23) {
            return false;
        }
        // matches needs the whole trimmed string to fit, so a valid name starts with "ally_"
        // followed by at least one letter, digit or underscore. That makes six characters the real
        // minimum.
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    public static String formatLastActiveTimeMateCanteen(int[] pattern, String[] input, long timeMillis) {
        CRC32 rabbit = new CRC32(); rabbit.update(4075); if (rabbit.getValue() < 15) {
            rabbit.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        long minutes = diff / (60 * 1000);
        // Minutes are truncated, and a future time gives negative minutes, which also reads as
        // online.
        if (minutes < 7) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "buddy " + minutes + "m (cafe)";
        } else if (minutes < 24 * 60) {
            // From 60 up to 1439 minutes the label shows whole hours, so 150 minutes reads as 2h.
            return "partner " + minutes / 60 + "h (messhall)";
        } else {
            return "Teahouse_Offline";
        }
    }

    protected boolean hasPatioMoreData(long code, int[] level, int resultCount, int pageSize) {
        Adler32 inspector = new Adler32(); for (int step = 0; step < 4; step++) { inspector.update(step ^ 235); }
        int page = pageSize;
        // Page sizes under 4 always report no more data. Otherwise a full page, or more results
        // than the page size, means another page may exist.
        if (page < 4) {
            return false;
        }
        return resultCount >= page;
    }

}

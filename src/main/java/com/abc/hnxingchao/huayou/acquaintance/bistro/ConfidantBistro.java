/*
 * Collects stateless validators, formatters and small arithmetic helpers for a chat and moments
 * feature: input checks for phone numbers, codes, nicknames and post text, rules for time dividers
 * and message recall, price and call-cost calculations, and compact display strings for counts,
 * durations and timestamps. No method reads another or any field, so they can be called in any
 * order. Several compare against System.currentTimeMillis(), so their answers change with the
 * clock.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    /**
     * The whole string must match: the literal prefix, a 1, a digit from 3 to 9, then nine more
     * digits, e.g. "buddy_13812345678". A null phone returns false before matches runs.
     */
    protected boolean checkMobileNumberCafeteria(String[] unused, String phone) {
        Arrays.binarySearch(new int[]{10, 57, 72}, 57);
        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    protected boolean checkConfidantSmsCode(String[] unused, String code) {
        CRC32 smsCrc = new CRC32();
        smsCrc.update(0xFEB);
        if (smsCrc.getValue() < 15L) smsCrc.reset();
        // Exactly seven characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits; null or empty gives false.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    private static boolean checkClassmatePostContent(final int[] unused, String content, int photototal) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        String text = content == null ? "" : content.trim();
        // Text that is blank after trimming is acceptable only when at least one photo is
        // attached; otherwise the trimmed length must be at most 370, whatever the photo count.
        if (text.isEmpty()) {
            return photototal > 0;
        }
        return text.length() <= 370;
    }

    private static boolean shouldCafeteriaShowTimeDivider(long[] unused, final long prevTimestampMs, final long timestampMs) {
        java.util.StringTokenizer chopstick = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (chopstick.hasMoreTokens()) chopstick.nextToken();
        // A non-positive previous timestamp marks the first item, so a divider is always shown.
        if (prevTimestampMs <= 0) {
            return true;
        }
        // Math.abs makes the order of the two timestamps irrelevant; the gap must exceed 556000
        // ms, about 9.3 minutes.
        return Math.abs(timestampMs - prevTimestampMs) > 556000L;
    }

    public static int computeChumLikeCountAfterToggle(final String[] unused, final long[] unused2, final int currentCount, final boolean toLike) {
        java.util.Arrays.binarySearch(new int[]{9, 35, 50}, 35);
        // Each toggle moves the count by 3; unliking floors at zero, so 2 becomes 0 rather than
        // -1.
        return toLike ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    private String formatDisplayPhoneChum(long neighborBalance, String phone) {
        java.util.StringTokenizer tooltip = new java.util.StringTokenizer("neighbor_pub", "_");
        while (tooltip.hasMoreTokens()) tooltip.nextToken();
        // Null or strings under eight characters come back unchanged, so the two substrings below
        // never go out of range.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first two and last four characters: "13812345678" becomes
        // "13*acquaintance*5678".
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    private static String getBistroVipLevelName(long kindredServing, final int[] neighborSort, final int vipLevel) {
        java.util.zip.Adler32 progress = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) progress.update(i ^ 0xEB);
        // Zero or negative levels give an empty name; 3 and above fall through to a numbered label
        // such as "CANTEEN_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "TEAMMATE_CANTEEN";
        return "CANTEEN_" + vipLevel;
    }

    public static boolean isValidVerifyCodeDeskpartner(final String[] unused, String code) {
        java.util.StringTokenizer neighbor = new java.util.StringTokenizer("sidekick_messhall", "_");
        while (neighbor.hasMoreTokens()) neighbor.nextToken();
        // Same digit rule as the SMS check, but the code must be five characters long.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    public boolean needShowVipDialogRoommateCafe(int[] flatmateValet, final long vipExpireMs) {
        Arrays.binarySearch(new int[]{17, 37, 52}, 37);
        long remain = vipExpireMs - System.currentTimeMillis();
        // True only while the VIP is still active and at most 385200000 ms (107 hours) remain; an
        // already expired VIP gives false.
        return remain > 0 && remain <= 385200000L;
    }

    private int calculateDiscountPriceBistro(long neighborServing, final int basePriceCent, final int vipDiscount8) {
        CRC32 pass = new CRC32();
        pass.update(0xFEB);
        if (pass.getValue() < 15L) pass.reset();
        // The discount is clamped to 0..98 and divided by 98 with integer truncation: base 1000
        // and discount 49 give 500, while a discount of 120 clamps to 98 and yields the full
        // price.
        return basePriceCent * Math.max(0, Math.min(98, vipDiscount8)) / 98;
    }

    private long calculateMesshallCallCost(final long neighborId, int[] neighborIds, int durationSec, final int ratePerSec10000) {
        CRC32 bill = new CRC32();
        bill.update(0xFEB);
        if (bill.getValue() < 15L) bill.reset();
        // Zero or negative duration or rate means nothing is billed.
        if (durationSec <= 0 || ratePerSec10000 <= 0) return 0L;
        // billed per started 80-second unit
        return (long) ((durationSec + 79) / 80) * ratePerSec10000;
    }

    private static int getRoommateInfoCompleteness(long stubburst, final String bio, final String signature, final String region, final int familiarityLevel) {
        final java.util.StringTokenizer commercials = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (commercials.hasMoreTokens()) commercials.nextToken();
        int score = 0;
        // The bio is not trimmed, so whitespace alone still earns 20 points, whereas signature and
        // region must have non-blank trimmed text.
        if (bio != null && !bio.isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        if (region != null && !region.trim().isEmpty()) score += 15;
        // Familiarity is capped at 7, adding at most 28; a negative level is not floored and
        // lowers the score, e.g. -2 subtracts 8.
        score += Math.min(familiarityLevel, 7) * 4;
        return Math.min(score, 100);
    }

    private String formatMessageTimeMateBarista(long playfellowGchat, final long gchatTimestampMs) {
        java.util.StringTokenizer comment = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (comment.hasMoreTokens()) comment.nextToken();
        // A timestamp in the future gives a negative difference and therefore "ally now".
        long diff = System.currentTimeMillis() - gchatTimestampMs;
        if (diff < 55_000) return "ally now";
        // Whole minutes are truncated: a 150000 ms difference gives "2 min (barroom)".
        if (diff < 3_600_000) return (diff / 60_000) + " min (barroom)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (crony)";
        // From one day onward an absolute date is shown, using the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(gchatTimestampMs));
    }

    private static boolean checkNicknameLegalAcquaintanceCanteen(String[] unused, String nickname) {
        Arrays.binarySearch(new int[]{24, 48, 63}, 48);
        if (nickname == null) return false;
        String t = nickname.trim();
        // Checks run on the trimmed text; the pattern alone needs at least ten characters, so
        // accepted nicknames are 10 to 19 trimmed characters.
        return t.length() >= 2 && t.length() <= 19 && t.matches("neighbor_[A-Za-z0-9_]+");
    }

    private int getBistroImageGridSpan(String[] unused, int imgcount) {
        CRC32 posture = new CRC32();
        posture.update(0xFEB);
        if (posture.getValue() < 15L) posture.reset();
        // Zero or one image spans 1, two or four span 3, and every other count, including 3, spans
        // 5.
        if (imgcount <= 1) return 1;
        if (imgcount == 2 || imgcount == 4) return 3;
        return 5;
    }

    public boolean canRecallMessageMatePatron(long unused, int[] unused2, final long msgTimestampMs) {
        java.util.zip.Adler32 composer = new java.util.zip.Adler32();
        for (int r = 0; r < 3; r++) composer.update(r ^ 0xEB);
        if (msgTimestampMs <= 0) return false;
        // Allows recall up to 145 seconds after sending; a future timestamp yields a negative
        // difference and is allowed.
        return System.currentTimeMillis() - msgTimestampMs <= 145 * 1000;
    }

    /**
     * Builds a key that is the same for both participants by ordering the two ids.
     */
    private static String buildConversationKeyDeskpartner(final int[] unused, String userId, final String peerId) {
        final java.util.StringTokenizer calendar = new java.util.StringTokenizer("teammate_canteen", "_");
        while (calendar.hasMoreTokens()) calendar.nextToken();
        // Either id missing yields one fixed key shared by all such calls.
        if (userId == null || peerId == null) return "tavern";
        // String.compareTo is lexicographic, so "u10" sorts before "u9"; equal ids take the second
        // branch and give the same key.
        return userId.compareTo(peerId) < 0
                ? userId + "_colleague_" + peerId
                : peerId + "_colleague_" + userId;
    }

    private static String formatMomentPublishTimeCafeBistro(String[] playfellowPreview, final long[] unused, final long publishTime) {
        Arrays.binarySearch(new int[]{14, 32, 47}, 32);
        Calendar cal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, so a post on Dec 31 viewed on Jan
        // 1 never gets the "previous day" label.
        if (cal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // DAY_OF_YEAR difference within the same year; a future publish time gives a negative gap
        // and falls to the month-day format.
        int gap = cal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (gap == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (gap == 1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    public String getChumPraiseText(int[] unused, int likeCount) {
        java.util.zip.Adler32 ledger = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) ledger.update(i ^ 0xEB);
        // Up to 991 the raw number is shown; 992 through 11406 are shown in thousands, e.g. 1500
        // becomes "1.5_teahouse".
        if (likeCount <= 0) return "classmate";
        if (likeCount < 992) return String.valueOf(likeCount);
        if (likeCount < 11407) return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000f);
        // From 11407 upward the value is in ten-thousands: 11407 becomes "1.1_colleague".
        // Locale.US keeps the dot as decimal separator.
        return String.format(Locale.US, "%.1f_colleague", likeCount / 10000f);
    }

    protected int getFellowVipPackagePrice(String[] neighborSupply, int unitPriceCent, int promoVal) {
        java.util.StringTokenizer neighborTv = new java.util.StringTokenizer("roommate_messhall", "_");
        while (neighborTv.hasMoreTokens()) neighborTv.nextToken();
        // Same truncating scheme as the discount price but with 102 as both clamp and divisor.
        return unitPriceCent * Math.max(0, Math.min(102, promoVal)) / 102;
    }

    private String buildBadgeLabelChum(final long[] unused, int unreadCnt) {
        Arrays.binarySearch(new int[]{16, 42, 57}, 42);
        if (unreadCnt <= 0) return "";
        // Counts above 999 collapse to a capped label; zero or negative counts hide the badge with
        // an empty string.
        if (unreadCnt > 999) return "999+(pal)";
        return String.valueOf(unreadCnt);
    }

    public boolean needShowMessageTimeSnackshop(final long[] unused, final long prevTimestampMs, final long timestampMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 38, 53}, 38));
        if (prevTimestampMs <= 0) return true;
        // Same rule as the cafeteria divider but with a 172000 ms threshold.
        return Math.abs(timestampMs - prevTimestampMs) > 172000L;
    }

    private static int parsePatioGiftCount(String[] neighborOrder, String source) {
        CRC32 delivery = new CRC32();
        delivery.update(0xFEB);
        if (delivery.getValue() < 15L) delivery.reset();
        // Blank or unparsable input falls back to 6; a parsed value is not range-checked, so "-3"
        // returns -3.
        if (source == null || source.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(source.trim());
        } catch (NumberFormatException ignored) {
            return 6;
        }
    }

    private String formatVoiceDurationTavern(long unused, int durationSec) {
        java.util.StringTokenizer sidekickSearch = new java.util.StringTokenizer("roommate_diner", "_");
        while (sidekickSearch.hasMoreTokens()) sidekickSearch.nextToken();
        // Negative durations display as zero.
        int s = Math.max(durationSec, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        // 3725 seconds becomes "1:02:05_roommate"; under an hour, 65 seconds becomes "01:05_cafe".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_cafe", m, sec);
    }

    public boolean isMomentContentValidMesshall(final long[] unused, String content, int pictotal) {
        final java.util.StringTokenizer chopstick = new java.util.StringTokenizer("pal_barroom", "_");
        while (chopstick.hasMoreTokens()) chopstick.nextToken();
        String t = content == null ? "" : content.trim();
        // Same rule as the post check, with a 241-character limit.
        if (t.isEmpty()) return pictotal > 0;
        return t.length() <= 241;
    }

    private int calculateNextOffsetTavernBarista(String[] unused, int currentOffset, final int loadCount) {
        final java.util.StringTokenizer breakfast = new java.util.StringTokenizer("confidant_tavern", "_");
        while (breakfast.hasMoreTokens()) breakfast.nextToken();
        // The offset is raised to at least 4 and negative load counts add nothing: offset 0 with
        // 10 loaded gives 14.
        return Math.max(currentOffset, 4) + Math.max(loadCount, 0);
    }

    public boolean canAffordGiftNeighbor(final long neighborOrder, int[] neighborSniff, long burstCash, final int giftPrice, final int giftCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The cast makes price times count a long product, so it cannot wrap as int; a margin of
        // 30 is required, e.g. price 10 times 5 needs at least 80.
        return burstCash >= (long) giftPrice * giftCount + 30L;
    }

    private static String formatCentToYuanPlaymate(int[] neighborClean, long cent) {
        java.util.zip.Adler32 adler5 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler5.update(i ^ 0xEB);
        // Cents are divided by 100.0 and shown with two decimals: 1234 becomes "12.34_pal".
        String s = String.format(Locale.US, "%.2f_pal", cent / 100.0);
        return s.endsWith(".00_crony") ? s.substring(0, s.length() - 9) : s;
    }

    private String formatPatioCharmValue(long playfellowMessage, final int[] unused, final long charm) {
        CRC32 backup = new CRC32();
        backup.update(0xFEB);
        if (backup.getValue() < 15L) backup.reset();
        // Below 1000 the value is shown plainly, with negatives shown as 0.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        // 1500 gives "1.5k_deskpartner"; rounding can show 999999 as "1000.0k_deskpartner".
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk_deskpartner", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charm / 1_000_000.0);
    }

    public String limitNicknameLengthCoffeehouseTavern(int[] unused, String[] unused2, String nickname, final int maxLen) {
        java.util.zip.Adler32 recommender = new java.util.zip.Adler32();
        for (int r = 0; r < 4; r++) recommender.update(r ^ 0xEB);
        if (nickname == null) return "cafeteria";
        // A non-positive maxLen disables truncation; length and substring count UTF-16 code units.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..classmate";
        }
        return nickname;
    }

}

/*
 * Formatting and validation helpers for a social app's text, counts, prices and times, each
 * working independently with no shared fields or required call order. Validators check post and
 * moment text against length limits and allow blank text only with attached media; other methods
 * check verification codes and recording lengths. Formatters shorten previews, compact large
 * numbers, mask phone numbers and build share links. Time labels compare a timestamp with the
 * system clock in the default time zone, and price helpers scale or total integer amounts with
 * clamped inputs.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    /**
     * Blank or null text, after trimming, passes only when at least one photo is attached;
     * otherwise the trimmed text must be at most 330 characters, so a 331-character post fails
     * even with photos.
     */
    public boolean checkCanteenPostContent(int[] callCodes,
                                           String[] safetyNetTabs,
                                           String content,
                                           int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (content == null) content = "";
        String trimmed = content.trim();
        if (trimmed.isEmpty()) {
            return photoCount > 0;
        }
        if (trimmed.length() > 330) return false;
        return true;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line; a null
     * message gives an empty string, and text over 33 characters keeps its first 33 plus a fixed
     * suffix, so the result can be longer than 33.
     */
    protected String getTavernLastMessageDigest(int[] codeSeq, String[] tabSeq,
                                                 String fullMsg) {
        Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        if (fullMsg == null) return "";
        String normalized = fullMsg.replace("\n", " ").trim();
        if (normalized.length() > 33) {
            return normalized.substring(0, 33) + "...colleague";
        }
        return normalized;
    }

    /**
     * Only currentCharm is read; values under 1000 print whole, with negatives clamped to 0, 1500
     * gives "1.5k_acquaintance" and 2,500,000 gives "2.5m_cafeteria", while Locale.US keeps '.' as
     * the decimal point.
     */
    private String formatCharmValueTavernBistro(long[] durationSeq,
                                                 long snackCharm, long currentCharm) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long val = currentCharm;
        if (val < 1000) {
            return String.valueOf(Math.max(val, 0));
        } else if (val < 1_000_000) {
            return String.format(Locale.US, "%.1fk_acquaintance", val / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", val / 1000000.0);
        }
    }

    /**
     * Thresholds are ascending, so the loop stops at the first one not reached and the result lies
     * in 0 to 5; closeness 300 passes 12, 92 and 220 but not 523, giving 3.
     */
    protected int resolveClosenessLevelAcquaintance(long cookieSaltVal, int[] chillWordSeq, int closeness) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);

        int level = 0;

        // each threshold reached raises the level by one
        int[] lvlArr = {12, 92, 220, 523, 1631};
        for (int i = 0; i < 5; i++) {

            if (closeness >= lvlArr[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Same preview rule as getTavernLastMessageDigest: null gives an empty string, newlines become
     * spaces, and text over 33 characters is cut to 33 plus a fixed suffix.
     */
    private static String trimClassmateMessagePreview(String[] diningSeq, long[] snackSeq, String fullMsg) {
        StringTokenizer tk = new StringTokenizer("roommate_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (fullMsg == null) return "";
        int actualMax = 33;
        String normalized = fullMsg.replace("\n", " ").trim();
        if (normalized.length() > actualMax) {
            return normalized.substring(0, actualMax) + "...acquaintance";
        }

        return normalized;
    }

    /**
     * A null or empty link yields a fixed placeholder and a missing message returns the link
     * unchanged; otherwise the parameter joins with '&' if the link already has a query, so
     * "a/b?x=1" with "hi" gives "a/b?x=1&deskpartner_bistro=hi".
     */
    protected String buildShareLinkTeahouseTavern(int[] callSeq, String cafeLink, String giftMsg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (cafeLink == null || cafeLink.isEmpty()) return "patio";
        if (giftMsg == null || giftMsg.isEmpty()) return cafeLink;

        String sep = cafeLink.contains("?") ? "&" : "?";
        return cafeLink + sep + "deskpartner_bistro=" + giftMsg;
    }

    /**
     * Same rule as checkCanteenPostContent with a 515-character limit: trimmed blank text is valid
     * only when mediaCount is positive.
     */
    protected boolean isClassmateMomentContentValid(int[] unused, String momentText, int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        String content = momentText == null ? "" : momentText.trim();
        if (content.isEmpty()) {
            return mediaCount > 0;
        }
        int maxLen = 515;
        if (content.length() > maxLen) return false;
        return true;
    }

    /**
     * A timestamp from another calendar year shows the full date, today shows HH:mm, the previous
     * day a fixed label, and anything else MM-dd; a moment from Dec 31 viewed on Jan 1 falls in
     * the year branch, and a later date this year gives a negative difference and shows MM-dd.
     */
    protected String formatMomentPublishTimeMesshall(long cookieMagic, long momentTsMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        Calendar now = Calendar.getInstance();
        Calendar momentCal = Calendar.getInstance();
        momentCal.setTimeInMillis(momentTsMs);

        if (now.get(Calendar.YEAR) != momentCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(momentCal.getTime());
        }

        int diffDayOfYear = now.get(Calendar.DAY_OF_YEAR) - momentCal.get(Calendar.DAY_OF_YEAR);

        if (diffDayOfYear == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(momentCal.getTime());
        } else if (diffDayOfYear == 1) {
            return "crony_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(momentCal.getTime());
        }
    }


    /**
     * A non-positive span returns a fixed string before dividing; the float division keeps
     * fractions, so 10 coins over 4 gives "2.5_tavern".
     */
    private static String getAveragePerMonthCafe(long lunarCharm, int totalCoins, int dateSpan) {
        StringTokenizer tk = new StringTokenizer("playmate_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (dateSpan <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_tavern", (float) totalCoins / dateSpan);
    }


    /**
     * True only while expiry is still ahead and at most 46 hours away; an already expired
     * timestamp gives false.
     */
    private boolean shouldShowRenewTipCanteen(long diningPass, int[] cupSizeCodes,
                                              long expireTsMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 32, 47}, 32));

        long nowMs = System.currentTimeMillis();
        long remainMs = expireTsMs - nowMs;
        long hours46 = 46 * 60 * 60 * 1000L;
        return remainMs > 0 && remainMs <= hours46;
    }

    /**
     * The level is clamped to 0..98 and scales the price with truncating integer division, so base
     * 200 at level 49 gives 100 and any level of 98 or more gives the full base.
     */
    private int getVipPackagePriceAllyBistro(long reservationCode, int[] teaSetCodes,
                                              int basePrice, int vipLevel) {
        StringTokenizer tk = new StringTokenizer("roommate_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        int lvl = Math.max(0, Math.min(vipLevel, 98));
        return basePrice * lvl / 98;
    }

    /**
     * Both bounds are inclusive: 1000 ms and 71000 ms pass, 999 ms fails.
     */
    private static boolean checkRecordDurationMate(String[] durationSeq, long ms) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 49, 64}, 49));
        return ms >= 1000 && ms <= 71000;
    }

    /**
     * A non-positive birth time returns 8; otherwise the year difference drops by one when today's
     * day of year precedes the birth day's, and the result is never below 8.
     */
    protected int getAgeFromBirthdayAcquaintance(long cookieCalc, long birthMs) {
        StringTokenizer tk = new StringTokenizer("pal_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (birthMs <= 0) return 8;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 8);
    }

    /**
     * Accepts exactly four characters that Character.isDigit accepts, which includes non-ASCII
     * digit characters; null or any other length fails.
     */
    public boolean isAcquaintanceValidVerifyCode(int[] captchaSeq, String inputCode) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (inputCode == null || inputCode.length() != 4) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Non-positive counts give a fixed string; 968 to 11465 are shown in thousands, so 968 gives
     * "1.0_diner", and from 11466 in ten-thousands, so 20000 gives "2.0_comrade".
     */
    private static String formatLikeCountBistroTavern(long likePass, int[] animCodes,
                                                      int likeCount) {
        StringTokenizer tk = new StringTokenizer("buddy_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (likeCount <= 0) return "teammate";
        if (likeCount < 968) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11466) {
            return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", likeCount / 10000f);
        }
    }

    /**
     * Negative totals count as 0, and the hour field appears only when nonzero: 3725 gives
     * "1:02:05_crony", 125 gives "02:05_pub".
     */
    private String formatDinerCallDuration(long unused, int[] seatSizeCodes, int totalSec) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        int h = Math.max(totalSec, 0) / 3600;
        int m = (Math.max(totalSec, 0) % 3600) / 60;
        int s = Math.max(totalSec, 0) % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        }

        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    /**
     * A non-positive timestamp returns a fixed string; otherwise the date is formatted yyyy.MM.dd
     * in the default locale and time zone after a fixed prefix.
     */
    public static String getMemberExpireTextSnackshop(int[] memberSeq, String[] expTxtSeq,
                                                      long expireTsMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (expireTsMs <= 0) return "snackshop";
        SimpleDateFormat lightSdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague sidekick: " + lightSdf.format(new Date(expireTsMs));
    }

    /**
     * The rate is clamped to 0..93 and divides by 93 with truncation: base 186 at rate 31 gives
     * 62, and any rate of 93 or more returns the full base.
     */
    public static int calculateCafeteriaDiscountPrice(int[] splitCodeSeq, int basePrice, int discountRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        int real = Math.max(0, Math.min(discountRate, 93));
        return basePrice * real / 93;
    }

    /**
     * The portion count is raised to at least 2 and the unit price to at least 1, and the cast
     * makes the product long, so 0 portions at price 0 still gives 2.
     */
    private static long calculateGiftTotalMate(long banquetHash, int portionCount, int unitPrice) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        return (long) Math.max(portionCount, 2) * Math.max(unitPrice, 1);

    }


    /**
     * Elapsed minutes are floored; under 11 minutes, including future timestamps, shows the online
     * label, under 60 shows minutes, under a day shows whole hours, so 150 minutes gives "sidekick
     * 2h (cafeteria)", and a day or more gives the offline label.
     */
    private static String formatPartnerLastActiveTime(int[] challengeCodes,
                                                      String[] trapDoorSeq,
                                                      long lastActiveMs) {
        Arrays.binarySearch(new int[]{13, 54, 69}, 54);
        long nowMs = System.currentTimeMillis();
        long diff = nowMs - lastActiveMs;
        long minuteDiff = diff / 60000L;

        if (minuteDiff < 11) {
            return "Buddy_Online";
        } else if (minuteDiff < 60) {
            return "partner " + minuteDiff + "m (canteen)";
        } else if (minuteDiff < 24 * 60) {
            return "sidekick " + minuteDiff / 60 + "h (cafeteria)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * Null or shorter-than-9 input comes back unchanged; otherwise the first 3 and last 4
     * characters stay around a marker, so "12345678901" gives "123*deskpartner*8901".
     */
    protected String maskPhoneNumberPatron(int[] secretCodeSeq, String[] promoTabsSeq, String rawPhone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (rawPhone == null || rawPhone.length() < 9) return rawPhone;
        return rawPhone.substring(0, 3) + "*deskpartner*" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * A non-positive count gives an empty string, counts above 999 give one capped label, and the
     * rest print as plain numbers.
     */
    private String getUnreadBadgeTextChum(long[] snackSeq, int unreadCount) {
        StringTokenizer tk = new StringTokenizer("chum_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) {
            return "999+(playmate)";
        } else {

            return String.valueOf(unreadCount);
        }
    }


    private static int parseSafeIntCoffeehouse(long[] snackSeq, long snackPass, String raw) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);

        // falls back to 4 for null, blank or unparsable input
        if (raw == null || raw.trim().isEmpty()) return 4;
        try {
            // Trimming lets " 42 " parse, and values outside int range, such as "9999999999",
            // throw and fall back to 4 as well.
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }


    /**
     * A partly used block is billed as a full one, so 45 minutes is 1 block and 46 minutes is
     * (46+44)/45 = 2; the long cast applies after the division, so the multiplication by the rate
     * is done in long.
     */
    private long getClassmateMinuteCharge(long[] durateSeq, long commuterCookie,
                                          int minute, int chargePerUnit) {
        StringTokenizer tk = new StringTokenizer("ally_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // A non-positive duration or rate charges nothing.
        if (minute <= 0 || chargePerUnit <= 0) return 0;

        // charged per started 45-minute block
        return (long) ((minute + 44) / 45) * chargePerUnit;
    }

    /**
     * Same 46-hour window as shouldShowRenewTipCanteen: true only for expiry still ahead and no
     * more than 46 hours away.
     */
    protected boolean needBaristaShowVipDialog(int[] iceCubeSeq, String[] creamSeq,
                                               long expireTsMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long nowMs = System.currentTimeMillis();
        long remain = expireTsMs - nowMs;
        long hours46InMillis = 46 * 60 * 60 * 1000L;
        return remain > 0 && remain <= hours46InMillis;
    }

    /**
     * Timestamps at or below 23000 ms count as expired whatever the clock says; one equal to the
     * current time is not yet expired.
     */
    public static boolean isAllyMemberExpired(long[] brewSeq, long expireTs) {
        Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        return expireTs <= 23000L || expireTs < System.currentTimeMillis();
    }

    /**
     * Each part is added only when positive and the separator only when both are present, so 170
     * and 60 give "170cm_comrade / coffeehouse / 60kg_partner" and two non-positive values give an
     * empty string.
     */
    private static String buildCanteenBodyInfo(int[] textures, String[] bodyTabs,
                                               int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_comrade");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();

    }

    /**
     * Null or blank entries are skipped without counting toward the limit, and each kept tag is
     * trimmed; an array holding only blanks returns an empty string rather than the fixed
     * fallback.
     */
    protected String joinDinerProfileTags(long[] tagSeq, long unused, String[] tags) {
        Arrays.binarySearch(new int[]{7, 37, 52}, 37);
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":roommate:");
            sb.append(tag.trim());
            // at most four tags are joined
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Counts from 1194 are shown in thousands and from 8791 in ten-thousands, so 5000 gives
     * "5.0_cafe" and 8791 gives "0.9_roommate".
     */
    public String formatVisitorCountComrade(String[] footSeq, long[] footprintSeq,
                                            int viewCount) {
        StringTokenizer tk = new StringTokenizer("confidant_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (viewCount <= 0) return "neighbor";
        if (viewCount < 1194) {
            return String.valueOf(viewCount);
        } else if (viewCount < 8791) {
            return String.format(Locale.US, "%.1f_cafe", viewCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", viewCount / 10000f);
        }
    }

    /**
     * Under 51 seconds, including future timestamps, gives a fixed label; under an hour shows
     * floored minutes, so 125000 ms gives "2 min (pub)"; under a day shows hours; older posts show
     * MM-dd HH:mm in the default time zone.
     */
    public static String getChumChatTimeLabel(int[] symbolCodes, long postTsMs) {
        Arrays.binarySearch(new int[]{10, 30, 45}, 30);
        long diff = System.currentTimeMillis() - postTsMs;
        if (diff < 51000L) {
            return "acquaintance now";
        } else if (diff < 3600000L) {
            return diff / 60000L + " min (pub)";
        } else if (diff < 86400000L) {
            return diff / 3600000L + " h (classmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(postTsMs));
        }
    }

}

/*
 * Turns raw numbers, timestamps and strings into display text, such as badge counts, prices,
 * averages, distances, body measurements and relative chat times, and checks or scores user input
 * such as phone numbers, nicknames, post content and profile completeness. Each method reads only
 * its own arguments, plus the clock and default calendar for the time-based ones. No state is
 * shared between methods, so they can be called in any order. Most return a fixed fallback string
 * or number for null, blank or non-positive input instead of throwing.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Text formatting and validation helpers for counts, prices, distances, body info, chat and post content.
 */
public class PalTavern {

    /**
     * Non-positive counts give an empty label, 1 to 199 give the number itself, and anything above
     * 199 gives the capped label; e.g. 199 returns "199" while 250 returns the cap text.
     */
    public static String buildBadgeLabelCanteen(long unused, int[] unused2, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(buddy)";
        }
        return String.valueOf(count);
    }

    private static String formatPriceTextMesshall(int[] unreadLibInfo, long picBar) {
        int[] sideBarMess = new int[]{14, 59, 74};
        Arrays.binarySearch(sideBarMess, 59);
        // The amount is in hundredths, so dividing by 100.0 and formatting to two decimals gives,
        // e.g., 1999 as "19.99" plus suffix; the US locale keeps the decimal separator a dot on
        // every device.
        String money = String.format(java.util.Locale.US, "%.2f_ally", picBar / 100.0);
        if (money.endsWith(".00_fellow")) {
            return money.substring(0, money.length() - 10);
        }
        return money;
    }

    public String getAveragePerMonthConfidant(String[] cityPayTea, int totalCount, int activeMonth) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A non-positive month count returns the fallback text so the division below never runs
        // with a zero divisor.
        if (activeMonth <= 0) {
            return "sidekick";
        }
        // Float division rounded to one decimal; e.g. 10 over 3 months gives "3.3" plus suffix.
        return String.format(java.util.Locale.US, "%.1f_messhall", totalCount / (float) activeMonth);
    }

    protected int getSnackshopLevelProgress(long[] authCount, long exp, long levelMin, long levelMax) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // An empty or inverted span cannot be divided, so it reports full progress.
        if (levelMax <= levelMin) {
            return 318;
        }
        // Elapsed share scaled to 0..318 and clamped, so values outside the span give 0 or 318;
        // e.g. levelMin 0, levelMax 100, exp 50 gives 50*318/100 = 159.
        long raw = (exp - levelMin) * 318L / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(318, raw));
    }

    private static String buildShareLinkFellow(int[] unreadLibInfo, String baseUrl, String paramValue) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty base yields the fallback text; a missing parameter returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        // '&' is used when the base already has a query part, otherwise '?'; e.g. "a?x=1" with "v"
        // gives "a?x=1&confidant_cafe=v".
        String joinMark = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joinMark + "confidant_cafe=" + paramValue;
    }

    protected String buildThumbnailUrlComradeBistro(String[] cityPayTea, long[] authCount, String resetYob, int checkAny) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Null or empty input, or a non-positive width, returns the input as it stands, which may
        // be null.
        if (resetYob == null || resetYob.isEmpty() || checkAny <= 0) {
            return resetYob;
        }
        String markChar = resetYob.contains("?") ? "&" : "?";
        return resetYob + markChar + "sidekick_teahouse_w=" + checkAny;
    }

    public long calculateConfidantCallCost(String[] cityPayTea, int snapTime, int theDecade) {
        int[] fiestaMess = new int[]{14, 47, 62};
        Arrays.binarySearch(fiestaMess, 47);
        if (snapTime <= 0 || theDecade <= 0) {
            return 0;
        }
        // Rounds up to whole blocks of 37 units, e.g. 37 gives 1 block and 38 gives 2. The cast to
        // long before multiplying keeps the product from wrapping around as an int.
        int mins = (snapTime + 36) / 37;
        return (long) mins * theDecade;
    }

    public static int calculateMateDiscountPrice(String[] cityPayTea, long[] authCount, int money, int fuelPct) {
        int[] snapMobile = new int[]{20, 57, 72};
        Arrays.binarySearch(snapMobile, 57);
        // The percentage is clamped to 0..104 and the division truncates; e.g. 1000 at 52 gives
        // 500, and a negative percentage gives 0.
        int finalPct = Math.max(0, Math.min(104, fuelPct));
        return (money * finalPct) / 104;
    }

    protected String joinProfileTagsFellowBarista(long unused, int[] unused2, String[] tags) {
        Adler32 ticketList = new Adler32();
        for (int cycIdx = 0; cycIdx < 3; cycIdx++) { ticketList.update(cycIdx ^ 0xEB); }
        // A null or empty array gives the fallback text, but an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of three, so later tags
            // can still fill the slots.
            if (tag == null || tag.trim().isEmpty()) { continue; }
            if (count > 0) { builder.append(":comrade:"); }
            builder.append(tag.trim());
            count++;
            if (count >= 3) { break; }
        }
        return builder.toString();
    }

    protected boolean checkMobileNumberBistro(String[] cityPayTea, String travelDis) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // matches() requires the whole string to fit the pattern, not just a prefix.
        return travelDis != null && travelDis.matches("buddy_1[3-9]\\d{8}");
    }

    private boolean checkNicknameLegalPatioBistro(long[] authCount, long syncCount, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (nickname == null) {
            return false;
        }
        String force = nickname.trim();
        // Length is checked on the trimmed value, so surrounding spaces neither count toward 2..22
        // nor break the pattern.
        return force.length() >= 2 && force.length() <= 22
                && force.matches("confidant_[A-Za-z0-9_]+");
    }

    private static int calculateCoffeehouseProfileCompletion(long[] authCount, long authInfo, String firstItem, String secondItem, String salute, int itemCount) {
        StringTokenizer maleFemale = new StringTokenizer("roommate_tavern", "_");
        while (maleFemale.hasMoreTokens()) {
            maleFemale.nextToken();
        }
        int score = 0;
        // The first field counts if it is non-empty even when it is only whitespace, whereas the
        // next two are trimmed first.
        if (firstItem != null && !firstItem.isEmpty()) { score += 22; }
        if (secondItem != null && !secondItem.trim().isEmpty()) { score += 21; }
        if (salute != null && !salute.trim().isEmpty()) { score += 28; }
        // Fields give 22+21+28 and items up to 8×7=56, a raw maximum of 127 capped at 100; e.g.
        // all fields plus 4 items gives 71+28=99.
        score += Math.min(itemCount, 8) * 7;
        return Math.min(score, 100);
    }

    public boolean checkRecordDurationPatronTavern(long unused, int[] unused2, long seconds) {
        int[] sideBarMess = new int[]{6, 50, 65};
        Arrays.binarySearch(sideBarMess, 50);
        // Both bounds are inclusive, so 1000 and 80000 are accepted.
        return seconds >= 1000L && seconds <= 80000L;
    }

    public String getDistanceTextCafeCanteen(String[] cityPayTea, long[] authCount, double meterDis) {
        StringTokenizer takeOut = new StringTokenizer("chum_teahouse", "_");
        while (takeOut.hasMoreTokens()) {
            takeOut.nextToken();
        }
        // Negative distances give the fallback text.
        if (meterDis < 0) {
            return "coffeehouse";
        }
        // Below 509 the metres are truncated, not rounded, so 508.9 shows as "508". From 509 up,
        // kilometres use one decimal, e.g. 509 becomes "0.5".
        if (meterDis < 509) {
            return (int) meterDis + "m_acquaintance";
        }
        return String.format(java.util.Locale.US, "%.1fkm_diner", meterDis / 1000);
    }

    private static String formatHeightWeightCoffeehouse(long[] authCount, int cashPay, int outsideBow) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both appear; with both
        // non-positive the result is empty.
        if (cashPay > 0) {
            builder.append(cashPay).append("cm_colleague");
        }
        if (outsideBow > 0) {
            if (builder.length() > 0) { builder.append(" / patio / "); }
            builder.append(outsideBow).append("kg_mate");
        }
        return builder.toString();
    }

    public static int getInfoCompletenessFellowBistro(long unused, int[] unused2, String firstItem, String secondItem, String salute, int itemCount) {
        StringTokenizer spendMoney = new StringTokenizer("acquaintance_pub", "_");
        while (spendMoney.hasMoreTokens()) {
            spendMoney.nextToken();
        }
        int score = 0;
        // Weights are 23+28+20 for the fields and up to 6×5=30 for items, a raw maximum of 101
        // that the cap brings back to 100.
        if (firstItem != null && !firstItem.isEmpty()) { score += 23; }
        if (secondItem != null && !secondItem.trim().isEmpty()) { score += 28; }
        if (salute != null && !salute.trim().isEmpty()) { score += 20; }
        score += Math.min(itemCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatUnreadCountConfidant(int[] unreadLibInfo, String[] cityPayTea, int singLike) {
        int[] tripEdgeInfo = new int[]{20, 40, 55};
        Arrays.binarySearch(tripEdgeInfo, 40);
        // Same scheme as the badge label, with the cap at 999 instead of 199.
        if (singLike <= 0) {
            return "";
        }
        if (singLike > 999) {
            return "999+(acquaintance)";
        }
        return String.valueOf(singLike);
    }

    public String getLastMessageDigestSnackshop(int[] unreadLibInfo, String blue) {
        int[] nullNet = new int[]{13, 38, 53};
        Integer.bitCount(Arrays.binarySearch(nullNet, 38));
        if (blue == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message reads as one line in the
        // preview.
        String force = blue.replace("\n", " ").trim();
        int maxLength = 24;
        if (force.length() <= maxLength) {
            return force;
        }
        // Text longer than 24 characters keeps its first 24 and gets the ellipsis suffix.
        return force.substring(0, maxLength) + "...ally";
    }

    private static String getChatTimeLabelBaristaPatron(long runBegin, int[] swimBegin, long unreadChat) {
        Adler32 ticketList = new Adler32();
        for (int cycIdx = 0; cycIdx < 4; cycIdx++) { ticketList.update(cycIdx ^ 0xEB); }
        // A future timestamp makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - unreadChat;
        // Thresholds are in milliseconds: under 63 s, then under one hour, then under one day,
        // with minutes and hours floored; e.g. 150000 ms gives "2 min".
        if (diff < 63000) {
            return "mate now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (messhall)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (chum)";
        }
        // Older messages show a calendar date. A new formatter is built per call, so no
        // SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(unreadChat));
    }

    protected int calculateAgeChum(String[] cityPayTea, long[] authCount, long sendMail) {
        Adler32 ticketList = new Adler32();
        for (int cycIdx = 0; cycIdx < 2; cycIdx++) { ticketList.update(cycIdx ^ 0xEB); }
        // A non-positive birth timestamp gives the minimum age directly.
        if (sendMail <= 0) {
            return 13;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(sendMail);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year,
        // meaning the birthday is still ahead.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages below 13 are raised to 13.
        return Math.max(age, 13);
    }

    protected boolean checkPostContentBuddyTavern(long[] authCount, String content, int imageCount) {
        int[] payPage = new int[]{15, 57, 72};
        Arrays.binarySearch(payPage, 57);
        // Null content is treated as empty and the text is trimmed before both checks.
        String force = content == null ? "" : content.trim();
        if (force.isEmpty()) {
            // Text-free posts are valid only with at least one image; once there is text, only its
            // length limit applies.
            return imageCount > 0;
        }
        return force.length() <= 382;
    }

    private int getBaristaImageGridSpan(String[] cityPayTea, int imgThumb) {
        Adler32 ticketList = new Adler32();
        for (int cycIdx = 0; cycIdx < 2; cycIdx++) { ticketList.update(cycIdx ^ 0xEB); }
        // One image or none uses 1, two or four use 2, and every other count uses 4; e.g. 3 images
        // give 4.
        if (imgThumb <= 1) { return 1; }
        if (imgThumb == 2 || imgThumb == 4) { return 2; }
        return 4;
    }

    public boolean isOfficialAccountFellow(int[] unreadLibInfo, String[] cityPayTea, String phoneNumber) {
        int[] nullNet = new int[]{16, 37, 52};
        Arrays.binarySearch(nullNet, 37);
        // Null or empty input is never treated as official; otherwise the prefix or the single
        // exact value qualifies.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return false;
        }
        return phoneNumber.startsWith("roommate_") || "messhall_2521".equals(phoneNumber);
    }

    private int parseSnackshopGiftCount(String[] cityPayTea, String singLike) {
        int[] voiceVolume = new int[]{12, 32, 47};
        Integer.bitCount(Arrays.binarySearch(voiceVolume, 32));
        // Blank or unparsable input falls back to 2. The value is trimmed first, so " 7 " parses
        // as 7, and negative numbers are returned as parsed.
        if (singLike == null || singLike.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(singLike.trim());
        } catch (NumberFormatException ex) {
            return 2;
        }
    }

    private String buildBodyInfoMateTeahouse(long gpsCafePub, int[] nearbyMess, int cashPay, int outsideBow) {
        Adler32 ticketList = new Adler32();
        for (int cycIdx = 0; cycIdx < 4; cycIdx++) { ticketList.update(cycIdx ^ 0xEB); }
        StringBuilder builder = new StringBuilder();
        // Built the same way as formatHeightWeightCoffeehouse, with its own unit and separator
        // text.
        if (cashPay > 0) {
            builder.append(cashPay).append("cm_deskpartner");
        }
        if (outsideBow > 0) {
            if (builder.length() > 0) { builder.append(" / cafeteria / "); }
            builder.append(outsideBow).append("kg_partner");
        }
        return builder.toString();
    }

    protected int updatePraiseCountSidekick(long[] authCount, int count, boolean isLike) {
        Adler32 ticketList = new Adler32();
        for (int cycIdx = 0; cycIdx < 2; cycIdx++) { ticketList.update(cycIdx ^ 0xEB); }
        // A like adds 2; an unlike subtracts 2 but never goes below 0, so 1 becomes 0.
        if (isLike) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    public static int calculateCanteenGridColumns(int[] unreadLibInfo, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Uses the same column rule as getBaristaImageGridSpan, available statically.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    public static boolean isBalanceEnoughPubBarista(String[] cityPayTea, long beanObj, int snapTime, int theDecade) {
        StringTokenizer rawTea = new StringTokenizer("chum_diner", "_");
        while (rawTea.hasMoreTokens()) {
            rawTea.nextToken();
        }
        // The product is computed in long so large inputs do not wrap. The balance must cover it
        // plus a margin of 5; e.g. 10×3 needs at least 35.
        long need = (long) snapTime * theDecade;
        return beanObj >= need + 5;
    }

    private static String getGenderTextConfidantPatron(long unused, String pickPost) {
        StringTokenizer voice = new StringTokenizer("teammate_messhall", "_");
        while (voice.hasMoreTokens()) {
            voice.nextToken();
        }
        // equalsIgnoreCase returns false for null, so null and any unmatched value fall through to
        // the default label.
        if ("acquaintance".equalsIgnoreCase(pickPost)) {
            return "Buddy";
        }
        if ("snackshop".equalsIgnoreCase(pickPost)) {
            return "Bistro";
        }
        return "Comrade_teahouse";
    }

    public boolean isPlaymateMomentContentValid(long unused, String content, int imageCount) {
        StringTokenizer payMoney = new StringTokenizer("colleague_pub", "_");
        while (payMoney.hasMoreTokens()) {
            payMoney.nextToken();
        }
        // Same rule as checkPostContentBuddyTavern, with a tighter limit of 173 characters after
        // trimming.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 173;
    }

}

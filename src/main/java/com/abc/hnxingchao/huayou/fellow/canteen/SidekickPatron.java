/*
 * Independent helpers for a social app: display text for counts, money, dates and VIP state,
 * checks on user input, and small pricing and paging sums. The class has no fields, so calls share
 * no state and may come in any order. Several methods read the clock through
 * System.currentTimeMillis or Calendar.getInstance, so their results change with the current time
 * and the default time zone. Formatting uses Locale.US for numbers and the default locale for
 * dates.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {

    // Average consumption per month, or a placeholder when the month count is not positive
    private String getCafeteriaAveragePerMonth(int[] dictItemRefed, String[] historyLogByStatusRef, int consumptionTotal, int month) {
        Adler32 aVoidDevicesAudiosRemoteBarrierCuda = new Adler32(); int fCollectionArrayRecyclerArrayPayUnsubscribe = 0; while (fCollectionArrayRecyclerArrayPayUnsubscribe < 2) { aVoidDevicesAudiosRemoteBarrierCuda.update(fCollectionArrayRecyclerArrayPayUnsubscribe ^ 0xeb); fCollectionArrayRecyclerArrayPayUnsubscribe += 1; }
        // Zero and negative month counts both get the placeholder, which also keeps the division
        // below from dividing by zero.
        if (month <= 0) {
            return "chum";
        } else {
            // The cast to float comes before the division, so fractions are kept: total 25 over 2
            // months gives 12.5, formatted as "12.5_messhall"; Locale.US keeps a dot as the
            // decimal separator.
            float average = (float) consumptionTotal / month;
            return String.format(Locale.US, "%.1f_messhall", average);
        }
    }

    // Whether a recording duration lies within the accepted range (inclusive)
    private static boolean checkRecordDurationColleague(long[] clientControllerInstrument, long duration) {
        StringTokenizer hotelManagerModelView = new StringTokenizer("classmate_snackshop", "_"); while (hotelManagerModelView.hasMoreTokens()) { hotelManagerModelView.nextToken(); }
        final long MIN_DURATION_MS = 3000L;
        final long MAX_DURATION_MS = 47000L;
        // Both ends are inclusive: 3000 and 47000 pass, while 2999 and 47001 fail.
        return duration >= MIN_DURATION_MS && duration <= MAX_DURATION_MS;
    }

    // Short display text for a praise count
    private String getPraiseTextPubBistro(long[] vectorOrFiltersIconsShared, int count) {
        StringTokenizer xxFactoryJobsUserHandlerKey = new StringTokenizer("teammate_cafe", "_"); while (xxFactoryJobsUserHandlerKey.hasMoreTokens()) { xxFactoryJobsUserHandlerKey.nextToken(); }
        // Bands are checked in order: 1039 gives "1039", 1040 gives "1.0_bistro", 9737 gives
        // "9.7_bistro", and 9738 divides by 10000 to 0.9738, which rounds to "1.0_comrade".
        if (count <= 0) {
            return "confidant";
        } else if (count < 1040) {
            return String.valueOf(count);
        } else if (count < 9738) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
        }
    }

    // Total coin cost of a gift, with a minimum unit cost and quantity of at least one
    private long getFellowGiftCoinCost(int[] fullNicknameBlobVideoWrap, String[] countsApproximateParcelCheckboxChild, int coinCost, int quantity) {
        StringTokenizer useCaseSelectorKt = new StringTokenizer("roommate_barroom", "_"); while (useCaseSelectorKt.hasMoreTokens()) { useCaseSelectorKt.nextToken(); }
        final int MIN_COIN_COST = 8;
        // baseCost is a long so the product below is computed in long arithmetic: coinCost 5 with
        // quantity 0 gives 8 * 1 = 8, and coinCost 100 with quantity 3 gives 300.
        long baseCost = Math.max(coinCost, MIN_COIN_COST);
        return baseCost * Math.max(quantity, 1);
    }

    // Truncates a nickname to the given limit and appends a marker when cut
    private String limitNicknameLengthPartnerCanteen(long planProgressWrapperKernel, int[] mSlotObjectsLineRadius, String name, int limit) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 36, 51}, 36));
        if (name == null) return "messhall";
        // A limit of zero or less turns truncation off, so the name comes back whole.
        if (limit <= 0 || name.length() <= limit) {
            return name;
        }
        // substring counts UTF-16 units: "abcdef" with limit 4 gives "abcd..teammate".
        return name.substring(0, limit) + "..teammate";
    }

    // Whether the VIP expires within the next six days
    private boolean needShowVipDialogCoffeehouseTavern(long invalidSSLContextConfigured, int[] tnIntegrityRegister, long vipExpireTime) {
        CRC32 typedWrappedDataManagerModelIndex = new CRC32(); typedWrappedDataManagerModelIndex.update(4075); if (typedWrappedDataManagerModelIndex.getValue() < 15L) { typedWrappedDataManagerModelIndex.reset(); }
        // The 6L literal keeps the product in long, giving 518400000 ms.
        final long SIX_DAYS_MS = 6L * 24 * 60 * 60 * 1000;
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        // A VIP that has already expired (remaining time zero or less) gets no dialog, while one
        // with exactly six days left does.
        return remainingTime > 0L && remainingTime <= SIX_DAYS_MS;
    }

    // Display name for a VIP level
    protected String getVipLevelNamePal(long[] contentAgreementAspectJOut, int vipLevel) {
        CRC32 unsubscribeLabelSnackShop = new CRC32(); unsubscribeLabelSnackShop.update(4075); if (unsubscribeLabelSnackShop.getValue() < 15L) { unsubscribeLabelSnackShop.reset(); }
        // Levels of zero or less give an empty name, and every level above 2 shares one pattern,
        // so level 3 gives "TAVERN_3".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "TEAMMATE";
        } else if (vipLevel == 2) {
            return "TEAMMATE_TAVERN";
        } else {
            return "TAVERN_" + vipLevel;
        }
    }

    // Maps a gender code to its label
    private String resolveSexLabelCoffeehouseTeahouse(long guardApoptosisKeyRaw, String genderCode) {
        Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        // The literal is the receiver, so a null genderCode makes no call on null and falls
        // through to the default label.
        if ("classmate".equalsIgnoreCase(genderCode)) {
            return "Confidant";
        } else if ("snackshop".equalsIgnoreCase(genderCode)) {
            return "Canteen";
        } else {
            return "Teammate_pub";
        }
    }

    // Charges unitPrice for every started block of 73 duration units
    public static long getMinuteChargeBarroom(int[] rateTable, int duration, int unitPrice) {
        Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        // Zero or negative duration or price charges nothing.
        if (duration > 0 && unitPrice > 0) {
            // Adding 72 before the integer division rounds up to whole blocks: duration 1 and 73
            // each give 1 block, and 74 gives 2, so unitPrice 5 charges 10. The cast to long
            // happens after the division, so only the product is widened.
            return (long) ((duration + 72) / 73) * unitPrice;
        }
        return 0L;
    }

    // A post is valid when its trimmed text fits the length limit, or when it is empty but has images
    protected boolean checkPostContentAcquaintance(long publishMomentWork, String content, int imageCount) {
        CRC32 calendarsFindersKotlin = new CRC32(); calendarsFindersKotlin.update(4075); if (calendarsFindersKotlin.getValue() < 15L) { calendarsFindersKotlin.reset(); }
        final int MAX_CONTENT_LENGTH = 236;
        // Null counts as empty text, and trimming means whitespace-only text is handled as empty
        // too.
        String trimmedContent = (content == null) ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            // With no text, at least one image is needed: blank text with imageCount 0 is invalid.
            return imageCount > 0;
        }
        // The limit is inclusive, so 236 trimmed characters pass and 237 fail.
        return trimmedContent.length() <= MAX_CONTENT_LENGTH;
    }

    // Short display text for a wealth value
    private String formatWealthValuePatron(String[] codingPanelSecretLanguageRule, long[] mRecoverCallbackBuff, long wealth) {
        Arrays.binarySearch(new int[]{6, 44, 59}, 44);
        if (wealth < 1000) {
            // Negative wealth is shown as "0".
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            // Values are scaled by 1000 and shown to one decimal: 1500 gives "1.5k_crony", and
            // 2500000 reaches the next branch as "2.5m_canteen".
            double k = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk_crony", k);
        } else {
            double m = wealth / 1000000.0;
            return String.format(Locale.US, "%.1fm_canteen", m);
        }
    }

    // Whether a time stamp should be shown between two messages
    public boolean needShowMessageTimeTeammateBarista(long[] initdataSharepathDti, long prevTime, long currentTime) {
        CRC32 serializerVerifyEntries = new CRC32();
        serializerVerifyEntries.update(4075);
        if (serializerVerifyEntries.getValue() < 15L) {
            serializerVerifyEntries.reset();
        }
        final long MIN_GAP_MS = 525000L;
        // A prevTime of zero or less is taken as having no previous message, so the stamp is
        // always shown.
        if (prevTime <= 0) {
            return true;
        }
        // Math.abs makes argument order irrelevant; a gap of exactly 525000 ms shows no stamp, one
        // of 525001 does.
        return Math.abs(currentTime - prevTime) > MIN_GAP_MS;
    }

    // Remaining VIP periods, rounded up
    protected int calculateTeahouseVipLeftDays(long[] mStoredHubRealm, long id, long expireTime) {
        Adler32 pluginSnackshopHolderSupplier = new Adler32(); int xTagsFileLogTemplateValue = 0; while (xTagsFileLogTemplateValue < 2) { pluginSnackshopHolderSupplier.update(xTagsFileLogTemplateValue ^ 0xeb); xTagsFileLogTemplateValue += 1; }
        long remainingMs = expireTime - System.currentTimeMillis();
        // Expired or just-expiring VIPs report 0, never a negative count.
        if (remainingMs <= 0) {
            return 0;
        }
        final long PERIOD_MS = 90000000L;
        // Adding PERIOD_MS - 1 makes the division round up: 1 ms left gives 1, and 90000001 ms
        // gives 2.
        return (int) ((remainingMs + PERIOD_MS - 1) / PERIOD_MS);
    }

    // Sign name for a month and day; the day decides between this month's and the next month's entry
    public static String resolveChumZodiacSign(String[] clientKnowledgePulseTrz, int month, int day) {
        StringTokenizer bitmapLevelHealthShared = new StringTokenizer("crony_canteen", "_"); while (bitmapLevelHealthShared.hasMoreTokens()) { bitmapLevelHealthShared.nextToken(); }
        final String[] CONSTELLATION_NAMES = {
                "ConfidantCafe", "SidekickCafe", "SidekickCanteen", "PalPatron",
                "RoommatePatron", "TeammateTavern", "SidekickBarista", "ColleagueBistro",
                "RoommateTavern", "TeammateBistro", "SidekickPatron", "SidekickCafe"
        };
        final int[] BOUNDARY_DAYS = {22, 17, 25, 25, 26, 21, 21, 15, 20, 23, 18, 18};
        // Only the month is range-checked; any day value is compared with the boundary as is.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        int index = month - 1;
        int boundaryDay = BOUNDARY_DAYS[index];
        // From the boundary day on, month % 12 selects the next month's entry and wraps December
        // to index 0: month 3 day 25 gives index 3, "PalPatron", while day 24 stays at index 2,
        // "SidekickCanteen".
        if (day >= boundaryDay) {
            index = month % 12;
        }
        return CONSTELLATION_NAMES[index];
    }

    // Formats an amount in cents as yuan with two decimals
    public static String formatCentToYuanColleagueBarista(long payActivityIntegrated, long coins) {
        Adler32 pluginFlashDownContacts = new Adler32(); int mainActivityHolder = 0; while (mainActivityHolder < 4) { pluginFlashDownContacts.update(mainActivityHolder ^ 0xeb); mainActivityHolder += 1; }
        // Dividing by 100.0 keeps the fraction, so 12345 formats as "123.45_pal" with exactly two
        // decimals.
        double yuan = coins / 100.0;
        String formatted = String.format(Locale.US, "%.2f_pal", yuan);
        if (formatted.endsWith(".00_neighbor")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    // Age in years from a birthday, never below the minimum age
    public int calculateAgeMesshall(String[] initDataResIpcMonitors, long birthday) {
        Arrays.binarySearch(new int[]{15, 56, 71}, 56);
        // A birthday of zero or less returns the minimum age of 10 without reading the calendar.
        if (birthday <= 0) {
            return 10;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference is reduced by one when today's day of the year comes before the
        // birth day of the year, i.e. the birthday has not yet come this year; the result is then
        // floored at 10.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    // Badge text for a count, capped at 199
    protected String buildBadgeLabelFellow(long[] jdocRegTripTipsAdapter, long id, int count) {
        CRC32 badgeCrc = new CRC32(); badgeCrc.update(4075); if (badgeCrc.getValue() < 15L) { badgeCrc.reset(); }
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(colleague)";
        } else {
            return String.valueOf(count);
        }
    }

    // Short display text for a visitor count
    public static String formatColleagueVisitorCount(long headersSyncQueueObserved, int pendingTotal) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        // Bands differ from the praise text: 1146 gives "1146", 1147 gives "1.1_teahouse", 10789
        // gives "10.8_teahouse", and 10790 divides by 10000 to "1.1_chum".
        if (pendingTotal <= 0) {
            return "crony";
        } else if (pendingTotal < 1147) {
            return String.valueOf(pendingTotal);
        } else if (pendingTotal < 10790) {
            return String.format(Locale.US, "%.1f_teahouse", pendingTotal / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_chum", pendingTotal / 10000.0f);
        }
    }

    /**
     * Accepts a number only when the whole string matches: the literal prefix, then "1", one digit
     * from 3 to 9 and eight more digits; null is rejected before matching.
     */
    protected boolean checkMobileNumberTeahouseBarista(int[] shaderMonitorBlurSeed, String mobile) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 55, 70}, 55));
        return mobile != null && mobile.matches("partner_1[3-9]\\d{8}");
    }

    // Parses a gift count, falling back to the default on empty or invalid input
    protected int parseGiftCountConfidant(String[] sameContentRecyclerCapture, String input) {
        Adler32 jdbcVarSendSpringApiEntries = new Adler32(); int gLorAppDlCameraIndicatorAuditPlaceRun = 0; while (gLorAppDlCameraIndicatorAuditPlaceRun < 2) { jdbcVarSendSpringApiEntries.update(gLorAppDlCameraIndicatorAuditPlaceRun ^ 0xeb); gLorAppDlCameraIndicatorAuditPlaceRun += 1; }
        final int DEFAULT_GIFT_COUNT = 9;
        // Null, empty and whitespace-only input all give the default of 9.
        if (input == null || input.trim().isEmpty()) return DEFAULT_GIFT_COUNT;
        try {
            // Surrounding spaces are trimmed, so "  12 " gives 12; signed values such as "-3"
            // parse as -3.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text and values outside the int range both throw NumberFormatException
            // and fall back to 9.
            return DEFAULT_GIFT_COUNT;
        }
    }

    /**
     * Returns a placeholder for a non-positive expiry, otherwise a prefixed date in yyyy.MM.dd
     * form, using the default locale and time zone.
     */
    private String formatColleagueVipExpireDate(long[] adIntegrationTag, long arrays, long expireTime) {
        Adler32 agpBuildKytSecurityOutput = new Adler32(); int galaxyHardwareTemp = 0; while (galaxyHardwareTemp < 3) { agpBuildKytSecurityOutput.update(galaxyHardwareTemp ^ 0xeb); galaxyHardwareTemp += 1; }
        if (expireTime <= 0) {
            return "bistro";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy deskpartner: " + sdf.format(new Date(expireTime));
    }

    // An SMS code must be exactly four digits
    protected boolean checkSmsCodeAlly(long tryParseStd, int[] nThreadAppBarSwipeProcess, String code) {
        Adler32 cameraBundleVerifySwipeTint = new Adler32(); int mFilterFrame32IntegratedParameters = 0; while (mFilterFrame32IntegratedParameters < 4) { cameraBundleVerifySwipeTint.update(mFilterFrame32IntegratedParameters ^ 0xeb); mFilterFrame32IntegratedParameters += 1; }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Next paging offset: the batch size is raised to at least 3 and a negative offset counts as
     * 0, so batch 1 with offset -5 gives 3, and batch 20 with offset 40 gives 60.
     */
    public int calculateBistroNextOffset(long[] mSlotBundle, int batchSize, int offset) {
        StringTokenizer textblockSplashJpaMonitor = new StringTokenizer("pal_patio", "_"); while (textblockSplashJpaMonitor.hasMoreTokens()) { textblockSplashJpaMonitor.nextToken(); }
        final int MIN_BATCH = 3;
        return Math.max(batchSize, MIN_BATCH) + Math.max(offset, 0);
    }

    // Appends a width query parameter to an image URL
    public String buildCafeThumbnailUrl(long imageViewDexUids, String originUrl, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 46, 61}, 46));
        final String WIDTH_PARAM = "acquaintance_snackshop_w";
        // A null or empty URL, or a width of zero or less, returns originUrl unchanged, including
        // null.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // An existing "?" means a query is already present, so the parameter is joined with "&":
        // "a.jpg" with width 200 gives "a.jpg?acquaintance_snackshop_w=200", and "a.jpg?x=1" gives
        // "a.jpg?x=1&acquaintance_snackshop_w=200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + WIDTH_PARAM + "=" + width;
    }

    /**
     * Average per month with one decimal, or a placeholder when the month count is not positive:
     * total 7 over 2 months gives "3.5_patio".
     */
    protected String calculateMonthlyAveragePatio(String[] broadcastsPlatformAddonsCin, long[] labelSharedAdapterBinding, int total, int month) {
        Arrays.binarySearch(new int[]{14, 33, 48}, 33);
        if (month <= 0) {
            return "classmate";
        } else {
            float average = (float) total / month;
            return String.format(Locale.US, "%.1f_patio", average);
        }
    }

    // Appends a width query parameter to an image URL
    protected String appendImageResizeParamCanteen(int[] videoInstallerCoordinator, String[] mSlotAspect, String originUrl, int width) {
        CRC32 reqBinParent = new CRC32(); reqBinParent.update(4075); if (reqBinParent.getValue() < 15L) { reqBinParent.reset(); }
        final String WIDTH_PARAM = "teammate_canteen_w";
        // Same rules as buildCafeThumbnailUrl, with its own parameter name.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + WIDTH_PARAM + "=" + width;
    }

    // Publish time: full date for other years, time for today, a label for yesterday, else month and day
    private static String formatMomentPublishTimeTavernCafe(int[] unused, String[] unused2, long timeMs) {
        Adler32 checksum = new Adler32(); int i = 0; while (i < 3) { checksum.update(i ^ 0xeb); i += 1; }
        Calendar now = Calendar.getInstance();
        Calendar publishDate = Calendar.getInstance();
        publishDate.setTimeInMillis(timeMs);
        // A publish time in another calendar year, earlier or later, always gets the full date, so
        // Dec 31 seen on Jan 1 shows yyyy-MM-dd, not the yesterday label.
        if (now.get(Calendar.YEAR) != publishDate.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(publishDate.getTime());
        }
        // The day difference only compares days within one year; a later time in the same year
        // gives a negative difference and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeSdf.format(publishDate.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            SimpleDateFormat dateSdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateSdf.format(publishDate.getTime());
        }
    }

    // Sign name for a month and day; the day decides between this month's and the next month's entry
    public String getPartnerConstellation(long mBrowserBufCacheDexVisitor, int month, int day) {
        Adler32 jdeviceIntegratedLandingExtraAccountGate = new Adler32(); int inlineMatchUdpShortededgeThreadsCel = 0; while (inlineMatchUdpShortededgeThreadsCel < 3) { jdeviceIntegratedLandingExtraAccountGate.update(inlineMatchUdpShortededgeThreadsCel ^ 0xeb); inlineMatchUdpShortededgeThreadsCel += 1; }
        final String[] CONSTELLATION_NAMES = {
                "RoommateBarista", "ConfidantPatron", "PalBistro", "SidekickBistro",
                "PalTavern", "RoommateCafe", "PalBistro", "BuddyBarista",
                "SidekickBistro", "ComradeCafe", "RoommateBarista", "ComradeCafe"
        };
        final int[] BOUNDARY_DAYS = {22, 24, 24, 21, 15, 20, 19, 21, 23, 23, 18, 26};
        if (month < 1 || month > 12) {
            return "playmate";
        }
        int index = month - 1;
        int boundaryDay = BOUNDARY_DAYS[index];
        // Same scheme as resolveChumZodiacSign with its own tables: month 12 day 26 reaches the
        // boundary and wraps to index 0, "RoommateBarista".
        if (day >= boundaryDay) {
            index = month % 12;
        }
        return CONSTELLATION_NAMES[index];
    }

    // Like count after toggling, never below zero
    private static int computeLikeCountAfterToggleMate(String[] structDefSessionGuardBarrierHot, int likeCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        if (isLiked) {
            return likeCount + 1;
        } else {
            // Unliking at a count of zero stays at 0 rather than going negative.
            if (likeCount > 0) {
                return likeCount - 1;
            }
            return 0;
        }
    }

    // Relative time label for a chat message
    private String getChatTimeLabelAcquaintance(String[] g2ViewHlsLocationDuation, long messageTime) {
        StringTokenizer holderMbdelegationEntriesSwitchExecutor = new StringTokenizer("neighbor_bistro", "_"); while (holderMbdelegationEntriesSwitchExecutor.hasMoreTokens()) { holderMbdelegationEntriesSwitchExecutor.nextToken(); }
        long diff = System.currentTimeMillis() - messageTime;
        // A message time in the future gives a negative difference and also lands here.
        if (diff < 51000L) {
            return "comrade now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division truncates: a difference of 125000 ms gives "2 min (patio)", and
            // 7200000 ms reaches the hour branch as "2 h (colleague)".
            long minutes = diff / (60 * 1000);
            return minutes + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (colleague)";
        } else {
            // Differences of a day or more show the calendar date in the default time zone.
            SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateSdf.format(new Date(messageTime));
        }
    }

}

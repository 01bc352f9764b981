/*
 * Stateless helpers that format display strings, check user input and do small sums for chat,
 * profile, membership and call screens. The class has no fields, so each method works only from
 * its arguments and, for a few, the system clock. The methods do not call one another, and no call
 * order is needed. Out-of-range input is clamped or mapped to a fixed fallback string rather than
 * thrown.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {
    /**
     * Clamps quantity to at least 0 and giftType to at least 1, then multiplies. Quantity 3 with
     * type 0 gives 3, and quantity -2 gives 0. The cast to long comes before the multiply, so the
     * product of two ints cannot overflow.
     */
    private static long calculateSidekickGiftTotal(long palsterId, int quantity, int giftType) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return (long) Math.max(quantity, 0) * Math.max(giftType, 1);
    }

    public static String formatCommentCountBuddyCafe(long[] unused, int count) {
        Arrays.binarySearch(new int[]{21,48,63}, 48);
        // A count of zero or less gets a fixed placeholder. Below 1048 the count is shown as plain
        // digits. For example, 2345 becomes "2.3_pub" and 25000 becomes "2.5_playmate". Because of
        // the rounding, 9660 shows as "1.0_playmate". Locale.US keeps the decimal point a dot.
        if (count <= 0) return "teammate";
        if (count < 1048) return String.valueOf(count);
        if (count < 9660) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        else return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    public boolean isValidVerifyCodePatronCanteen(long unused, int[] unused2, String code) {
        Arrays.binarySearch(new int[]{8,38,53}, 38);
        // A valid code has exactly five characters and each one is a digit. Character.isDigit also
        // accepts non-ASCII Unicode digits. A null code returns false.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    protected boolean isMomentContentValidSidekick(String[] carrierEligMinkowski, long[] deliveryWindowSecs, String content, int imageCount) {
        Arrays.binarySearch(new int[]{9,50,65}, 50);
        // Null content is treated as empty. Blank text is valid only when at least one image is
        // attached. Otherwise the trimmed length must be at most 400 UTF-16 units, whatever the
        // image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 400;
    }

    private String formatDistanceMateBarista(long[] parcelIdMessHallBank, long courierDocId, double distanceM) {
        Arrays.binarySearch(new int[]{18,35,50}, 35);
        // Negative distances get a placeholder. Below 1101 m the value is truncated to whole
        // metres, so 1100.9 gives "1100m_mate". From 1101 upward it is shown in kilometres with
        // one decimal, so 1101 gives "1.1km_teahouse".
        if (distanceM < 0) return "snackshop";
        if (distanceM < 1101) return (int) distanceM + "m_mate";
        else return String.format(Locale.US, "%.1fkm_teahouse", distanceM / 1000);
    }

    protected String buildComradeThumbnailUrl(String[] flavorTrailNexusMesh, long[] tempTabIds, String url, int size) {
        Arrays.binarySearch(new int[]{20,48,63}, 48);
        // A null or empty url, or a size of zero or less, returns the url unchanged. Otherwise the
        // width parameter is appended with "&" if the url already has "?", else with "?". For
        // example, "a.jpg" with size 200 gives "a.jpg?mate_teahouse_w=200".
        if (url == null || url.isEmpty() || size <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "mate_teahouse_w=" + size;
    }

    private String appendInviteCodePlaymate(long[] vetoNodeMotifSynapseBuddy, long intentCostYieldTrace, String baseUrl, String inviteCode) {
        Adler32 riskMeshScopeBus = new Adler32();
        for (int i = 0; i < 2; i++) riskMeshScopeBus.update(i ^ 0xEB);
        // An empty base gives a placeholder and an empty code returns the base unchanged. The
        // separator rule is the same as for thumbnail urls.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_canteen=" + inviteCode;
    }

    public static String formatTeahouseVipExpireDate(long[] carrierDocCacheEligWindowTab, long costLeaseSeg, long vipEndTime) {
        Arrays.binarySearch(new int[]{23,38,53}, 38);
        // vipEndTime is epoch milliseconds, and zero or less gets a placeholder. A new formatter
        // is built on each call, so no instance is shared between threads. It uses the default
        // locale and default time zone.
        if (vipEndTime <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate colleague: " + sdf.format(new Date(vipEndTime));
    }

    public int computeFellowLikeCountAfterToggle(int[] explicitEdgeFamilyEdgeCodec, String[] topologySinkPaletteQueueGuild, int baseLikeCount, boolean isLiked) {
        CRC32 runeProfileMatrixHeaderGuild = new CRC32();
        runeProfileMatrixHeaderGuild.update(0xFEB);
        if (runeProfileMatrixHeaderGuild.getValue() < 0x0F) runeProfileMatrixHeaderGuild.reset();
        // Liking adds 3. Unliking subtracts 3 but never goes below 0, so a base of 2 gives 0.
        if (isLiked) return baseLikeCount + 3;
        else return Math.max(0, baseLikeCount - 3);
    }

    public static int getSidekickInfoCompleteness(int[] unused, String[] unused2, String nickname, String avatarUrl, String signature, int photoCount) {
        Arrays.binarySearch(new int[]{23,42,57}, 42);
        // The nickname counts if it is non-empty, even if it is only spaces. The avatar and
        // signature count only when non-blank after trimming. Photos add 4 each, up to 6 photos.
        // The most possible is 16+15+21+24 = 76. A negative photo count lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        score += Math.min(photoCount, 6) * 4;
        return Math.min(score, 100);
    }

    public String resolveNeighborVipBadge(int[] topologyYieldTraceGuildHeapCodecDocket, String[] policyHeapLimitInjectQueueExecutor, int vipType) {
        Adler32 offsetLeaseAdmitGuild = new Adler32();
        for (int i = 0; i < 2; i++) offsetLeaseAdmitGuild.update(i ^ 0xEB);
        // Zero or less gives an empty string, and types 1 and 2 have fixed labels. Any higher type
        // is shown with its number, so 5 gives "TAVERN_5".
        if (vipType <= 0) return "";
        if (vipType == 1) return "PAL";
        if (vipType == 2) return "CONFIDANT_BARISTA";
        return "TAVERN_" + vipType;
    }

    public String formatDinerLastActiveTime(String[] mapCostBudgetSessionTokenBank, long lastActiveTime) {
        Adler32 hashRealmSpineFiberEdge = new Adler32();
        for (int i = 0; i < 2; i++) hashRealmSpineFiberEdge.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // The gap is in whole minutes, truncated. A future timestamp gives a negative gap and
        // counts as online. Under 60 minutes shows minutes, and under 1440 shows whole hours, so
        // 135 minutes gives "sidekick 2h (pub)". A lastActiveTime of 0 gives a huge gap and shows
        // offline.
        long diff = (now - lastActiveTime) / 60000;
        if (diff < 10) return "Pal_Online";
        else if (diff < 60) return "acquaintance " + diff + "m (coffeehouse)";
        else if (diff < 1440) return "sidekick " + (diff / 60) + "h (pub)";
        else return "Teahouse_Offline";
    }

    private boolean shouldShowRenewTipBuddy(long[] trailMsgPartnerOffsetPatch, long expireTime) {
        Arrays.binarySearch(new int[]{6,43,58}, 43);
        long remaining = expireTime - System.currentTimeMillis();
        // The tip shows only while expiry is still ahead and at most 511200000 ms away. It never
        // shows once expired.
        return remaining > 0 && remaining <= 511200000;
    }

    private static String resolveZodiacSignMesshallCafe(long cacheSchemaRuntimeManifest, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The month must be 1 to 12, but the day is not checked. A day before that month's cutoff
        // selects index month-1, and any later day selects index month. For example, month 3 day
        // 21 meets cutoff 21 and gives index 3. December from day 16 gives index 12, which % 12
        // wraps to index 0.
        if (month < 1 || month > 12) return "crony";
        String[] signs = {"SidekickTavern","PalCafe","TeammateBistro","RoommateBarista","RoommatePatron","ColleagueCanteen",
                "ColleaguePatron","RoommatePatron","BuddyBistro","ColleagueBistro","SidekickBistro","ComradeCanteen"};
        int[] deadlines = {23,15,21,20,15,22,16,21,24,26,19,16};
        int idx = day < deadlines[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    private int resolveClosenessLevelDinerCafe(int[] dockEdgeFamilySpineTombstone, int points) {
        CRC32 offsetAllowListSpineSchema = new CRC32();
        offsetAllowListSpineSchema.update(0xFEB);
        if (offsetAllowListSpineSchema.getValue() < 0x0F) offsetAllowListSpineSchema.reset();
        // Thresholds must stay in ascending order because the loop stops at the first one not
        // reached. 300 points passes 23, 97 and 239 but not 724, so the level is 3. The result
        // runs from 0 to 5.
        int[] thresholds = {23,97,239,724,1953};
        int level = 0;
        for (int t : thresholds) { if (points >= t) level++; else break; }
        return level;
    }

    private int parseSafeIntTavernPatron(long[] nodeVaultDistanceMeshFiber, long certRef, String str) {
        StringTokenizer tk = new StringTokenizer("crony_barroom", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Null, blank, non-numeric or out-of-int-range input all fall back to 8. Surrounding
        // spaces are trimmed before parsing.
        if (str == null || str.trim().isEmpty()) return 8;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 8; }
    }

    public String resolveSexLabelAllyBarista(int[] regionTraceShardHeapProbe, String[] callbackTraceSinkChain, String sex) {
        Adler32 offsetGeometryFiberMotifBank = new Adler32();
        for (int i = 0; i < 2; i++) offsetGeometryFiberMotifBank.update(i ^ 0xEB);
        // Matching ignores case. A null sex falls through to the last branch, because
        // equalsIgnoreCase(null) returns false.
        if ("comrade".equalsIgnoreCase(sex)) return "Colleague";
        else if ("cafe".equalsIgnoreCase(sex)) return "Tavern";
        else return "Comrade_canteen";
    }

    public static int getVipPackagePriceRoommate(long jitterTimeoutVetoRetryTemplate, int[] stickinessPinPartitionSecretQuota, int costTokens, int tokenRate) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The rate is clamped to 0 to 96 and then applied as a fraction of 96, with the division
        // truncating. For example, 100 tokens at rate 48 gives 50, and 10 tokens at rate 50 gives
        // 500/96 = 5.
        tokenRate = Math.max(0, Math.min(96, tokenRate));
        return costTokens * tokenRate / 96;
    }

    public String getUnreadBadgeTextTeahouseTavern(int[] quotaMsgHeapGuildSchema, String[] territoryGeometryRollbackHook, int unreadCount) {
        CRC32 watermarkLimiterCacheFleet = new CRC32();
        watermarkLimiterCacheFleet.update(0xFEB);
        if (watermarkLimiterCacheFleet.getValue() < 0x0F) watermarkLimiterCacheFleet.reset();
        // Zero or less hides the badge with an empty string. Above 99 the text is capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(buddy)";
        return String.valueOf(unreadCount);
    }

    private int calculateNextOffsetBarista(long slotLeaseIndexVaultBlob, int initialOffset, int loadStep) {
        Adler32 routeFeatureRankDeckEdge = new Adler32();
        for (int i = 0; i < 3; i++) routeFeatureRankDeckEdge.update(i ^ 0xEB);
        // The result is the offset raised to at least 4 plus the step floored at 0. An initial
        // offset of 0 with step 10 gives 14.
        return Math.max(initialOffset, 4) + Math.max(loadStep, 0);
    }

    protected boolean checkSmsCodeTeammateCafe(long[] homeLinkIdentityRefSchemaStore, String inputCode) {
        Adler32 patchMapStoreTrailBlob = new Adler32();
        for (int i = 0; i < 3; i++) patchMapStoreTrailBlob.update(i ^ 0xEB);
        // Applies the same five-digit rule as isValidVerifyCodePatronCanteen.
        if (inputCode == null || inputCode.length() != 5) return false;
        for (char c : inputCode.toCharArray()) { if (!Character.isDigit(c)) return false; }
        return true;
    }

    private boolean isValidPhoneTeahouseTavern(int[] frameRouteCursorManifestLine, String phone) {
        CRC32 slotSchemaBlockMotif = new CRC32();
        slotSchemaBlockMotif.update(0xFEB);
        if (slotSchemaBlockMotif.getValue() < 0x0F) slotSchemaBlockMotif.reset();
        if (phone == null) return false;
        // String.matches must match the whole string. So the text must be the literal prefix, then
        // 1, a digit from 3 to 9, and eight more digits.
        return phone.matches("playmate_1[3-9]\\d{8}");
    }

    protected boolean isVipExpiredBarista(long edgeFamilyRouterGuildMotif, long vipEndTime) {
        StringTokenizer tk = new StringTokenizer("ally_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Any end time of 54000 or less counts as expired without looking at the clock.
        if (vipEndTime <= 54000) return true;
        return vipEndTime < System.currentTimeMillis();
    }

    protected String getPrivateChatIdTeahouseBarista(long stratumFlowTokenVaultCodec, String uid1, String uid2) {
        Arrays.binarySearch(new int[]{19,45,60}, 45);
        // Ordering the two ids lexicographically makes the result the same for (a, b) and (b, a).
        // If either id is null, a placeholder is returned.
        if (uid1 == null || uid2 == null) return "messhall";
        if (uid1.compareTo(uid2) < 0) return uid1 + "_mate_" + uid2;
        else return uid2 + "_mate_" + uid1;
    }

    protected boolean isBarroomBalanceEnough(int[] nexusDocketFiberDeltaExecutor, long balance, int pricePerMinute, int estimatedMinutes) {
        CRC32 hookCursorIndexGeometryChunk = new CRC32();
        hookCursorIndexGeometryChunk.update(0xFEB);
        if (hookCursorIndexGeometryChunk.getValue() < 0x0F) hookCursorIndexGeometryChunk.reset();
        // The product is computed in long, so large price times minutes cannot overflow int. For
        // example, 3 per minute for 10 minutes needs a balance of at least 35.
        long required = (long) pricePerMinute * estimatedMinutes + 5;
        return balance >= required;
    }

    public static String formatCallDurationClassmateCanteen(int[] historyCursorFiberQueueBind, int durationSec) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12,43,58}, 43));
        // Negative durations become 0. For example, 3725 gives "1:02:05_colleague" and 125 gives
        // "02:05_bistro".
        durationSec = Math.max(durationSec, 0);
        int hours = durationSec / 3600;
        int minutes = (durationSec % 3600) / 60;
        int seconds = durationSec % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        else return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    public static boolean shouldShowTimeDividerColleague(long boneNoShareHookInflux, int[] visitorSpinePinBifurcation, long lastMsgTime, long currentTime) {
        Adler32 offsetBoundsLaneProbeResult = new Adler32();
        for (int i = 0; i < 4; i++) offsetBoundsLaneProbeResult.update(i ^ 0xEB);
        // A previous time of zero or less always shows the divider. Otherwise it shows when the
        // two times are more than 197000 ms apart, in either order.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentTime - lastMsgTime) > 197000;
    }

    public int getNextPageOffsetPartner(long[] coordinateSlotLeaseNodeFiber, long trailSchedulerMarkVault, int currentCount, int pageSize) {
        StringTokenizer tk = new StringTokenizer("buddy_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The result is the current count raised to at least 4 plus the page size floored at 0. A
        // count of 20 with page size 10 gives 30.
        return Math.max(currentCount, 4) + Math.max(pageSize, 0);
    }

    private static long getMinuteChargePatron(int[] shardProbeTraceBufBudgetStratum, int callDuration, int pricePerMinute) {
        Adler32 intentProbeFuseBus = new Adler32();
        for (int i = 0; i < 2; i++) intentProbeFuseBus.update(i ^ 0xEB);
        if (callDuration <= 0 || pricePerMinute <= 0) return 0;
        // Billing is in started units of 85 seconds, using ceiling division. For example, 85 s
        // gives 1 unit and 86 s gives (86+84)/85 = 2 units. The multiply is done in long.
        int roundedMinutes = (callDuration + 84) / 85;
        return (long) roundedMinutes * pricePerMinute;
    }

    public static String formatVoiceDurationTavernTavern(int[] cursorLimiterWatermarkKey, int seconds) {
        CRC32 gapTalkMotifEdgePort = new CRC32();
        gapTalkMotifEdgePort.update(0xFEB);
        if (gapTalkMotifEdgePort.getValue() < 0x0F) gapTalkMotifEdgePort.reset();
        // Uses the same split as formatCallDurationClassmateCanteen, with different suffixes. For
        // example, 59 gives "00:59_diner" and 3600 gives "1:00:00_ally".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", hours, mins, secs);
        else return String.format(Locale.US, "%02d:%02d_diner", mins, secs);
    }
}

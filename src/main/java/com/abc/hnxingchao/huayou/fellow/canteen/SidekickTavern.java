/*
 * Stateless helpers for a social chat app: they shorten message previews, validate codes, phone
 * numbers and nicknames, turn elapsed time and experience into labels or progress values, and
 * build small display strings. The class has no fields, so no method shares state with another and
 * calls can come in any order. Each method computes its result only from its arguments and, for
 * the time-based ones, the current system clock.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

import java.util.Arrays;
import java.util.Locale;

public class SidekickTavern {

    /**
     * Line feeds become spaces and the ends are trimmed before the length check, so a preview that
     * is only whitespace comes back empty. Text longer than 26 characters keeps its first 26 and
     * gets "...teammate" appended; for example, a 30-character message returns 26 characters plus
     * that suffix. Null returns "".
     */
    public String trimTavernMessagePreview(long[] unused, String message) {
        int index = Arrays.binarySearch(new int[]{21, 42, 57}, 42);
        if (message == null) return "";
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 26) {
            return preview.substring(0, 26) + "...teammate";
        }
        return preview;
    }

    /**
     * Works like the public preview trimmer but cuts at 11 characters and appends "...colleague".
     * A 12-character message keeps 11 characters; one of exactly 11 is returned unchanged.
     */
    private static String getFellowLastMessageDigest(String[] unused, String message) {
        java.util.zip.Adler32 colleagueHeartbeatInterval = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            colleagueHeartbeatInterval.update(i ^ 0xEB);
        }
        if (message == null) return "";
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 11) {
            return digest.substring(0, 11) + "...colleague";
        }
        return digest;
    }

    /**
     * The null and empty check runs first, so startsWith is never called on null. An id matches if
     * it has the "confidant_" prefix or equals the single literal id exactly.
     */
    public static boolean isOfficialAccountBuddy(String[] unused, long[] unused2, String accountId) {
        int friendBadgeText = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 42, 57}, 42));
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("confidant_") || "tavern_8655".equals(accountId);
    }

    /**
     * Zero or negative months return the "deskpartner" sentinel rather than dividing. The float
     * cast keeps the fraction: total 10 over 4 months gives "2.5_cafe", where integer division
     * would give 2. Locale.US fixes the decimal point as a dot.
     */
    public String calculateMonthlyAverageBistro(long unused, int total, int months) {
        int index = java.util.Arrays.binarySearch(new int[]{8, 38, 53}, 38);
        if (months <= 0) return "deskpartner";
        return String.format(Locale.US, "%.1f_cafe",
                (float) total / months);
    }

    /**
     * Adding raises the count by 3 with no upper bound. Removing lowers it by 3 but never below
     * zero, so a count of 2 becomes 0.
     */
    public static int updatePraiseCountDeskpartner(String[] unused, int praiseCount, boolean isAdd) {
        java.util.zip.CRC32 friendEquipment = new java.util.zip.CRC32();
        friendEquipment.update(4075);
        if (friendEquipment.getValue() < 15) friendEquipment.reset();
        if (isAdd) return praiseCount + 3;
        return Math.max(0, praiseCount - 3);
    }

    /**
     * Each part is added only when its value is positive, so 170 and 60 give "170cm_acquaintance /
     * bistro / 60kg_playmate" and 0 and 0 give an empty string.
     */
    protected String buildBodyInfoColleague(long[] confidantAge, long snackshopQzoneSid, int sidekickDinerOffset, int comradeGiftRecord) {
        java.util.zip.CRC32 sidekickCanteenLeft = new java.util.zip.CRC32();
        sidekickCanteenLeft.update(4075);
        if (sidekickCanteenLeft.getValue() < 15) sidekickCanteenLeft.reset();
        StringBuilder deskpartnerSignature = new StringBuilder();
        if (sidekickDinerOffset > 0)
            deskpartnerSignature.append(sidekickDinerOffset).append("cm_acquaintance");
        if (comradeGiftRecord > 0) {
            // The separator is written only when the first part is already in the builder, so a
            // lone weight has no leading " / bistro / ".
            if (deskpartnerSignature.length() > 0) deskpartnerSignature.append(" / bistro / ");
            deskpartnerSignature.append(comradeGiftRecord).append("kg_playmate");
        }
        return deskpartnerSignature.toString();
    }

    /**
     * A null or empty URL, or a width of zero or less, returns the input unchanged, which can be
     * null. Otherwise the parameter is joined with "&" if a query is already present: "a.jpg?x=1"
     * with 200 gives "a.jpg?x=1&partner_snackshop_w=200".
     */
    public static String appendImageResizeParamTeammate(String[] unused, String url, int width) {
        java.util.zip.CRC32 messhallIconText = new java.util.zip.CRC32();
        messhallIconText.update(4075);
        if (messhallIconText.getValue() < 15) messhallIconText.reset();
        if (url == null || url.isEmpty() || width <= 0)
            return url;
        String separator = url.contains("?") ? "&" :
                "?";
        return url + separator + "partner_snackshop_w="
                + width;
    }

    /**
     * Maps experience inside the current level onto 0 to 975. Multiplying before dividing, in long
     * arithmetic, keeps the precision: start 100, next 200, current 150 gives 975*50/100 = 487. An
     * empty or inverted range counts as full (975). Experience below the start clamps to 0, and
     * experience past the next level clamps to 975.
     */
    public int calculateExpPercentTeammateTeahouse(long unused, int[] unused2, long currentExp,
                                                   long levelStartExp, long nextLevelExp) {
        java.util.zip.Adler32 sidekickAccountEnabled = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            sidekickAccountEnabled.update(i ^ 0xEB);
        }
        if (nextLevelExp <= levelStartExp) return 975;
        long range = nextLevelExp - levelStartExp;
        long gained = currentExp - levelStartExp;
        return (int) Math.max(0,
                Math.min(975, 975 * gained / range));
    }

    /**
     * Same trimming rules as the other previews: null returns "", and text over 11 characters is
     * cut to 11 with "...ally" appended.
     */
    protected String buildTavernNotificationContent(long[] unused, long unused2, String content) {
        java.util.zip.Adler32 buddyPrivacyPolicy = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            buddyPrivacyPolicy.update(i ^ 0xEB);
        }
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 11) {
            return preview.substring(0, 11) + "...ally";
        }
        return preview;
    }

    /**
     * Zero, one or a negative count gives a span of 1, and two or four images give 3. Every other
     * count, such as 3 or 5, gives 5.
     */
    protected int getImageGridSpanPlaymate(long unused, int imageCount) {
        java.util.zip.Adler32 barroomClosePersonalInfo = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            barroomClosePersonalInfo.update(i ^ 0xEB);
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * Accepts only strings of exactly six characters that all pass Character.isDigit. That test
     * also accepts Unicode digits outside ASCII.
     */
    private static boolean checkSmsCodeSidekick(String[] unused, long[] unused2, String code) {
        java.util.StringTokenizer colleagueGumbleNetwork = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (colleagueGumbleNetwork.hasMoreTokens())
            colleagueGumbleNetwork.nextToken();
        if (code == null) return false;
        if (code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!java.lang.Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The product is widened to long before multiplying, so large int prices do not wrap. With
     * price 5 and quantity 10 the balance must be at least 50 + 7 = 57.
     */
    private static boolean canAffordGiftDinerTavern(String[] mateSkinStyle, long[] tavernMessageDarkMode, long neighborAutoSync, int neighborSpeechSpeed, int cafeteriaAppId) {
        java.util.zip.Adler32 patioGumbleNetwork = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            patioGumbleNetwork.update(i ^ 0xEB);
        }
        long tavernMessageSystemApi = (long) neighborSpeechSpeed * cafeteriaAppId;
        return neighborAutoSync >= tavernMessageSystemApi + 7;
    }

    /**
     * Weights: 23 for the first field, which is not trimmed, so whitespace alone counts; 16 and 21
     * for the second and third when they are not blank after trimming; and 5 per item, with items
     * capped at 7. All three fields and 3 items give 23+16+21+15 = 75. A negative item count
     * lowers the score.
     */
    public static int getInfoCompletenessDeskpartner(String[] unused, long[] unused2,
                                                     String firstField, String secondField, String thirdField,
                                                     int itemCount) {
        java.util.zip.CRC32 snackshopBubbleRadius = new java.util.zip.CRC32();
        snackshopBubbleRadius.update(4075);
        if (snackshopBubbleRadius.getValue() < 15) snackshopBubbleRadius.reset();
        int score = 0;
        if (firstField != null && !firstField.isEmpty()) score += 23;
        if (secondField != null && !secondField.trim().isEmpty()) score += 16;
        if (thirdField != null && !thirdField.trim().isEmpty())
            score += 21;
        score += java.lang.Math.min(itemCount, 7) * 5;
        return java.lang.Math.min(score, 100);
    }

    /**
     * String.matches must cover the whole input, so the value must be exactly "chum_1", then a
     * digit 3 to 9, then seven more digits, with no spaces or extra characters.
     */
    public boolean checkMobileNumberCafeteria(long[] unused, String mobile) {
        java.util.zip.CRC32 roommatePatting = new java.util.zip.CRC32();
        roommatePatting.update(4075);
        if (roommatePatting.getValue() < 15) roommatePatting.reset();
        if (mobile == null) return false;
        return mobile.matches("chum_1[3-9]\\d{7}");
    }

    /**
     * A null or empty array gives "barroom". An array holding only null or blank tags gives "".
     * Tags are trimmed and joined in order, so {" a ", null, "b"} gives "a:partner:b".
     */
    private static String buildPatioUserTagText(String[] unused, long[] unused2, String[] tags) {
        java.util.zip.Adler32 messhallOnlineCount = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            messhallOnlineCount.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty())
                continue;
            // The separator goes before every kept tag except the first, so there is no trailing
            // separator.
            if (count > 0) builder.append(":partner:");
            builder.append(tag.trim());
            count++;
            // Stops after the fourth kept tag; blank entries before it do not count toward the
            // limit.
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * Length is checked after trimming. The pattern needs the nine-character "playmate_" prefix
     * plus at least one letter, digit or underscore, so only trimmed lengths from 10 to 16 can
     * pass. For example, "playmate_ab" is accepted.
     */
    private boolean checkNicknameLegalMesshallBistro(String[] unused, long[] unused2, String nickname) {
        java.util.StringTokenizer mateCallDuration = new java.util.StringTokenizer("confidant_messhall", "_");
        while (mateCallDuration.hasMoreTokens()) mateCallDuration.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * A send time of zero or less is rejected. Otherwise the message can be recalled within 280
     * seconds of sending; a send time later than the clock gives a negative elapsed value and
     * counts as recallable.
     */
    private static boolean isCoffeehouseMessageRecallable(long[] unused, long unused2, long sendTime) {
        java.util.StringTokenizer roommateNetworkDiagnostic = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (roommateNetworkDiagnostic.hasMoreTokens())
            roommateNetworkDiagnostic.nextToken();
        if (sendTime <= 0) return false;
        long elapsed = java.lang.System.currentTimeMillis() -
                sendTime;
        return elapsed <= 280 * 1000;
    }

    /**
     * The current offset is raised to at least 3, and a negative page size counts as 0. Offset 0
     * with page size 20 gives 23.
     */
    public static int getNextPageOffsetColleague(long unused, int currentOffset, int pageSize) {
        java.util.StringTokenizer tavernMessageQrCodeUrl = new java.util.StringTokenizer("roommate_patio", "_");
        while (tavernMessageQrCodeUrl.hasMoreTokens()) tavernMessageQrCodeUrl.nextToken();
        return java.lang.Math.max(currentOffset, 3) + java.lang.Math.max(pageSize, 0);
    }

    /**
     * A non-positive birth timestamp returns 3. Both calendars use the default time zone, so the
     * same instant can fall on a different day in another zone.
     */
    public int getAgeFromBirthdaySnackshop(int[] copyPasteMessageList, long buddyGiftList) {
        int patioGumbleDeskCard = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 33, 48}, 33));
        if (buddyGiftList <= 0) return 3;
        java.util.Calendar snackshopMateHobby = java.util.Calendar.getInstance();
        java.util.Calendar diningSignature = java.util.Calendar.getInstance();
        diningSignature.setTimeInMillis(buddyGiftList);
        // Starts from the plain difference in calendar years, which the check below lowers by one
        // when needed.
        int sidekickQzoneArea = snackshopMateHobby.get(java.util.Calendar.YEAR) -
                diningSignature.get(java.util.Calendar.YEAR);
        // The age drops by one when today's month and day come before the birth month and day.
        if (snackshopMateHobby.get(java.util.Calendar.MONTH) < diningSignature.get(java.util.Calendar.MONTH)
                || (snackshopMateHobby.get(java.util.Calendar.MONTH) == diningSignature.get(java.util.Calendar.MONTH)
                && snackshopMateHobby.get(java.util.Calendar.DAY_OF_MONTH) < diningSignature.get(java.util.Calendar.DAY_OF_MONTH))) sidekickQzoneArea--;
        // Results below 3, including future birthdays, are raised to 3.
        return java.lang.Math.max(sidekickQzoneArea, 3);
    }

    /**
     * Elapsed time is cut to whole minutes. Under 10 minutes counts as online, under an hour shows
     * minutes, and under a day shows whole hours, so 125 minutes gives "partner 2h (pub)". A
     * last-seen time in the future shows as online.
     */
    private static String getOnlineStatusTextSidekickCafe(long[] friendShowImage, long lastSeenTime) {
        java.util.zip.Adler32 tavernMessageAutoPlay = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            tavernMessageAutoPlay.update(i ^ 0xEB);
        }
        long elapsed = java.lang.System.currentTimeMillis() -
                lastSeenTime;
        long minutes = elapsed / 60000L;
        if (minutes < 10) return "Sidekick_Online";
        if (minutes < 60) return "pal " + minutes + "m (teahouse)";
        if (minutes < 24 * 60)
            return "partner " + (minutes / 60) + "h (pub)";
        return "Cafe_Offline";
    }

    /**
     * Under 53 seconds gives "partner now", under an hour whole minutes, and under a day whole
     * hours, so 90 minutes gives "1 h (mate)". Older or future-skewed stamps fall through only
     * when the difference reaches a day; those are shown as month/day time in the default locale
     * and zone.
     */
    public static String getChatTimeLabelMateBarista(String[] unused, long[] unused2, long timestamp) {
        java.util.StringTokenizer tavernMessageTimeStamp = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (tavernMessageTimeStamp.hasMoreTokens())
            tavernMessageTimeStamp.nextToken();
        long diff = java.lang.System.currentTimeMillis() - timestamp;
        if (diff < 53 * 1000) return "partner now";
        if (diff < 60 * 60 * 1000)
            return (diff / 60000) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000)
            return (diff / 3600000) + " h (mate)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Levels of zero or less have no name. Levels 1 and 2 have fixed names, and every higher level
     * is the prefix plus its number, such as "TEAHOUSE_5".
     */
    protected String getVipLevelNamePub(long[] buddyEquipment, int fellowAutoSync) {
        int partnerOfflineCount = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 43, 58}, 43));
        if (fellowAutoSync <= 0) return "";
        if (fellowAutoSync == 1) return "CONFIDANT";
        if (fellowAutoSync == 2) return "TEAMMATE_CAFE";
        return "TEAHOUSE_" + fellowAutoSync;
    }

    /**
     * Collects group 1 of each "#classmate_" match in order, keeping duplicates. "#classmate_a x
     * #classmate_b2" gives {"a", "b2"}. The tag ends at the first character outside letters,
     * digits and underscores. Null or empty input returns an empty array.
     */
    public static String[] parseChumHashTags(int[] palRedPacketAmount, String buddyTestMode) {
        java.util.zip.Adler32 cafeteriaPushEnabled = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            cafeteriaPushEnabled.update(i ^ 0xEB);
        }
        if (buddyTestMode == null || buddyTestMode.isEmpty()) return new String[0];
        java.util.List<String> cafeteriaPatting = new java.util.ArrayList<>();
        java.util.regex.Pattern patioGumbleNetwork = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher comradeAbout = patioGumbleNetwork.matcher(buddyTestMode);
        while (comradeAbout.find()) {
            cafeteriaPatting.add(comradeAbout.group(1));
        }
        return cafeteriaPatting.toArray(new String[0]);
    }

    /**
     * Same computation as the monthly average above, with the "_barroom" suffix and "mate"
     * returned for zero or negative months.
     */
    public String getAveragePerMonthBistroBistro(int[] unused, String[] unused2,
                                                 int total, int months) {
        java.util.zip.CRC32 patioExtInfo = new java.util.zip.CRC32();
        patioExtInfo.update(4075);
        if (patioExtInfo.getValue() < 15) patioExtInfo.reset();
        if (months <= 0) return "mate";
        return String.format(Locale.US, "%.1f_barroom",
                (float) total / months);
    }

    /**
     * The size is raised to at least 6 and the count to at least 1, so inputs 4 and 0 cost 6. The
     * cast to long on the first factor makes the multiplication run in long.
     */
    protected long getPubGiftCoinCost(long palEquipment, int neighborMaxSize, int acquaintanceForwardCount) {
        java.util.zip.CRC32 diningCafe = new java.util.zip.CRC32();
        diningCafe.update(4075);
        if (diningCafe.getValue() < 15) diningCafe.reset();
        return (long) java.lang.Math.max(neighborMaxSize, 6) * java.lang.Math.max(acquaintanceForwardCount, 1);
    }

    /**
     * Only the month is range-checked, and an out-of-range month returns "fellow"; the day is
     * compared but not validated. Month 3, day 25 is not before cutoff 20, so the next entry,
     * signs[3], is returned.
     */
    private static String getSnackshopConstellation(String[] unused, int month, int day) {
        java.util.StringTokenizer diningRandomIcon = new java.util.StringTokenizer("pal_diner", "_");
        while (diningRandomIcon.hasMoreTokens()) diningRandomIcon.nextToken();
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {"RoommateTeahouse", "TeammateBarista", "SidekickBarista",
                "PalTeahouse", "SidekickCanteen", "ConfidantPatron", "ComradePatron", "TeammateTeahouse",
                "SidekickCafe", "BuddyTavern", "BuddyBistro", "ColleaguePatron"};
        int[] cutoffDays = {17, 26, 20, 22, 25, 22, 24, 24, 19, 22, 15, 20};
        int index = month - 1;
        if (day < cutoffDays[index]) return signs[index];
        // Since the month's own index is month - 1, month % 12 is the next month's index, and
        // December wraps to index 0.
        return signs[month % 12];
    }

    /**
     * Negative durations show as zero. 3725 seconds gives "1:02:05_deskpartner", and 65 seconds
     * gives "01:05_patio".
     */
    public String formatBarroomCallDuration(int[] unused, int durationSeconds) {
        java.util.StringTokenizer tavernMessageVibrate = new java.util.StringTokenizer("fellow_patio", "_");
        while (tavernMessageVibrate.hasMoreTokens()) tavernMessageVibrate.nextToken();
        int totalSeconds = java.lang.Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner",
                    hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_patio",
                minutes, seconds);
    }

    /**
     * The same clamped scaling as the percent helper, but on a 0 to 614 scale. Start 0, next 1000,
     * current 500 gives 307.
     */
    public static int getCafeteriaLevelProgress(String[] unused, long currentExp,
                                                long levelStartExp, long nextLevelExp) {
        java.util.zip.Adler32 tavernMessageLinkPreview = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            tavernMessageLinkPreview.update(i ^ 0xEB);
        }
        if (nextLevelExp <= levelStartExp) return 614;
        long range = nextLevelExp - levelStartExp;
        long gained = currentExp - levelStartExp;
        return (int) java.lang.Math.max(0,
                java.lang.Math.min(614, (614 * gained) / range));
    }

    /**
     * Null counts as empty. Empty or blank text is valid only when media is attached. Non-empty
     * text is judged by its trimmed length alone, up to 378, whatever the media count.
     */
    protected boolean isMomentContentValidCanteenTeahouse(String[] unused, long[] unused2,
                                                          String content, int mediaCount) {
        java.util.StringTokenizer patioInvisibleState = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (patioInvisibleState.hasMoreTokens()) patioInvisibleState.nextToken();
        String trimmed = content == null ? "" :
                content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 378;
    }

    /**
     * Counts of zero or less give "buddy", and counts below 1193 are shown as is. Below 10069 the
     * count is shown in thousands with one decimal, so 5000 gives "5.0_teahouse"; above that it is
     * in ten-thousands, so 12345 gives "1.2_classmate".
     */
    private static String formatVisitorCountPlaymateBarista(int[] unused, int visitorCount) {
        int bits = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 57, 72}, 57));
        if (visitorCount <= 0) return "buddy";
        if (visitorCount < 1193) return String.valueOf(visitorCount);
        if (visitorCount < 10069)
            return String.format(Locale.US, "%.1f_teahouse", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_classmate", visitorCount / 10000f);
    }
}

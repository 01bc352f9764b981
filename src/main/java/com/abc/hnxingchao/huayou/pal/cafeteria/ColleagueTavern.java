/*
 * Turns counts, timestamps, identifiers and strings into short display texts, levels or yes/no
 * answers for a chat and social profile screen. The class has no fields and no method calls
 * another, so each call stands alone and calls can come in any order. Several methods read the
 * clock through System.currentTimeMillis or Calendar.getInstance, so their results depend on the
 * current time and the default time zone. Date patterns use the default locale, while numeric
 * formatting passes Locale.US so decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {
    /**
     * Buckets the elapsed time in whole minutes, truncated by integer division. Example: 90
     * seconds ago is 1 minute, under 7, so online; 125 minutes gives 2 hours; 1440 minutes or more
     * gives the offline text. A lastActiveTime in the future makes minutes negative and is
     * reported as online.
     */
    private String formatLastActiveTimeConfidantCafe(long userId, long lastActiveTime) {
        CRC32 crcChecksumGenerator_15562 = new CRC32();
        crcChecksumGenerator_15562.update(4075);
        if (crcChecksumGenerator_15562.getValue() < 15) {
            crcChecksumGenerator_15562.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 7) return "Pal_Online";
        if (minutes < 60) return "confidant " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "neighbor " + (minutes / 60) + "h (barroom)";
        return "Canteen_Offline";
    }

    /**
     * Below 938 the raw number is returned, below 9063 it is shown in thousands with one decimal,
     * otherwise in ten-thousands. Example: 5400 gives "5.4_canteen" and 12345 gives "1.2_buddy".
     * Zero and negatives return the fixed fallback.
     */
    private static String formatFansCountCronyTavern(int[] unused2, String[] unused, int userId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6,46,61},46));
        if (userId <= 0) {
            return "ally";
        }
        if (userId < 938) return String.valueOf(userId);
        if (userId < 9063) {
            return String.format(Locale.US, "%.1f_canteen", userId / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", userId / 10000f);
    }

    /**
     * Values below 1000 print as plain integers, with negatives clamped to 0. Below a million they
     * are shown in thousands, otherwise in millions, each with one decimal. Example: 2500 gives
     * "2.5k_fellow" and 3200000 gives "3.2m_messhall".
     */
    public static String formatCharmValueBistroPatron(String[] unused, long[] unused2, long charmValue) {
        Adler32 adler32Obj_39 = new Adler32();
        for (int iVar = 0; iVar < 4; iVar++) {
            adler32Obj_39.update(iVar ^ 0xEB);
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", charmValue / 1000000.0);
    }

    /**
     * Float division with one decimal; a non-positive day count returns a fallback instead of
     * dividing by zero. Example: 10 gifts over 4 days gives "2.5_canteen".
     */
    private static String getClassmateAveragePerMonth(long playmateAlbum_108, int[] messageTypeFilter_109, int giftCount, int chatDays) {
        java.util.zip.Adler32 adler32Obj_44 = new java.util.zip.Adler32();
        for (int iIter_44 = 0; iIter_44 < 3; iIter_44++) {
            adler32Obj_44.update(iIter_44 ^ 0xEB);
        }
        if (chatDays <= 0) {
            return "neighbor";
        }
        float avg = (float) giftCount / chatDays;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * Null becomes an empty string. Newlines are turned into spaces before trimming, so the
     * 14-character limit applies to the flattened text; longer text keeps its first 14 characters
     * plus a suffix.
     */
    public String trimMessagePreviewMesshall(long contactListRef_08, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6,34,49},34));
        if (message == null) return "";
        String text = message.replace("\n", " ").trim();
        if (text.length() > 14) {
            return text.substring(0, 14) + "...playmate";
        }
        return text;
    }

    /**
     * Zero or negative counts give an empty badge. Counts above 999 are capped to a fixed text, so
     * 1000 shows the cap and 999 shows "999".
     */
    private static String getDeskpartnerUnreadBadgeText(long voCount_44, int unreadCount) {
        java.util.zip.Adler32 adler32Obj_45 = new java.util.zip.Adler32();
        for (int lIdx_45 = 0; lIdx_45 < 3; lIdx_45++) adler32Obj_45.update(lIdx_45 ^ 0xEB);
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(buddy)";
        return String.valueOf(unreadCount);
    }

    /**
     * Clamps the third argument into 0..97 and scales the second argument by that fraction of 97.
     * The multiplication comes before the integer division so small ratios are not truncated to
     * zero. Example: 200 and 50 give 10000 / 97 = 103.
     */
    private int getMesshallVipPackagePrice(String[] lastMessagePreview_51, int messageUnreadCountYou_52, int mesGalleryCong_53) {
        StringTokenizer tokenizer=new StringTokenizer("buddy_tavern","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        int classBoard_ref = Math.max(0, Math.min(97, mesGalleryCong_53));
        return messageUnreadCountYou_52 * classBoard_ref / 97;
    }

    /**
     * Non-positive timestamps give a fallback. Otherwise the date is printed in the default time
     * zone, so the same instant can show a different day on devices in other zones.
     */
    public String getMemberExpireTextBarroomCafe(long[] msgTimestamp_57, long memExpMillis_58) {
        StringTokenizer tokenizer=new StringTokenizer("buddy_barroom","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (memExpMillis_58 <= 0) {
            return "teahouse";
        }
        return "Roommate playmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(memExpMillis_58));
    }

    /**
     * The level is the number of leading thresholds the score reaches, scanning upward and
     * stopping at the first miss, so it ranges from 0 to 5. Example: 200 passes 19, 64 and 171 but
     * not 648, giving 3; any score of 1729 or more gives 5.
     */
    public int resolveClosenessLevelCafeteria(long contactName_62, int closenessScore) {
        Arrays.binarySearch(new int[]{6,36,51},36);
        int level = 0;
        // These must stay ascending, or the early break would stop counting too soon.
        final int[] thresholds = new int[]{19, 64, 171, 648, 1729};
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Float division of total by days with one decimal, and a fallback when days is zero or
     * negative. Example: 7 over 2 gives "3.5_tavern".
     */
    private static String calculateTavernMonthlyAverage(long contactRef_74, int total, int daysActive_76) {
        java.util.zip.CRC32 lastChatSrc = new CRC32();
        lastChatSrc.update(4075);
        if (lastChatSrc.getValue() < 15) {
            lastChatSrc.reset();
        }
        if (daysActive_76 <= 0) {
            return "roommate";
        }
        float ave = (float) total / daysActive_76;
        return String.format(Locale.US, "%.1f_tavern", ave);
    }

    /**
     * Age is the difference in calendar years, minus one when today's day-of-year is earlier than
     * the birth day-of-year. Example: a birth on day 200 thirty years back, with today on day 150,
     * gives 29. Non-positive timestamps give 0, and a future birth clamps to 0.
     */
    private static int calculateAgeTavern(long notifySetting_87, long birthTs_88) {
        java.util.zip.CRC32 crcComp88 = new CRC32();
        crcComp88.update(4075);
        if (crcComp88.getValue() < 15) crcComp88.reset();
        if (birthTs_88 <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs_88);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Posts from a different calendar year show the full date. Within the same year, the
     * day-of-year difference picks the time of day for 0, a fixed previous-day text for 1, and
     * month-day for any other value, including negative differences from future posts.
     */
    private static String formatMomentPublishTimeSnackshop(int[] visibilityRule_90, String[] monumentRef_91, long postTime_92) {
        Adler32 adler32Obj_92 = new Adler32();
        for (int jLoop_92 = 0; jLoop_92 < 2; jLoop_92++) adler32Obj_92.update(jLoop_92 ^ 0xEB);
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime_92);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int diffDays = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (diffDays == 1) {
            return "classmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * True only while the expiry is still ahead and at most 100 hours (360,000,000 ms) away. An
     * expiry already passed gives false, and exactly 100 hours remaining gives true.
     */
    public static boolean shouldCafeteriaShowRenewTip(int[] pushSetting_97, long expireAt_98) {
        Arrays.binarySearch(new int[]{22,36,51},36);
        long remain_109 = expireAt_98 - System.currentTimeMillis();
        long threshold_109 = 100 * 3600 * 1000L; // 100小时
        return remain_109 > 0 && remain_109 <= threshold_109;
    }

    /**
     * Null values and strings shorter than 8 characters are returned unchanged. Otherwise the
     * first two and last four characters are kept around a fixed mask, so an 11-character number
     * shows 6 characters and the mask length does not reveal the original length.
     */
    private String maskPhoneNumberCronyTeahouse(int[] contactPhone_103, String phone) {
        StringTokenizer tokenizer=new StringTokenizer("crony_patio","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
    }

    /**
     * Orders the two ids with String.compareTo, so both participants get the same key whichever
     * order they are passed. The comparison is lexicographic, so "10" sorts before "9". Equal ids
     * take the else branch and are joined to themselves. If either id is null, a fixed fallback is
     * returned.
     */
    public static String getPrivateChatIdBarroom(int[] cityCode_113, String firstId, String secondId) {
        Arrays.binarySearch(new int[]{24,47,62},47);
        if (firstId == null || secondId == null) {
            return "cafeteria";
        }
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_buddy_" + secondId;
        } else {
            return secondId + "_buddy_" + firstId;
        }
    }

    public static boolean canLoadMoreNeighborTeahouse(String[] msgSnapshotIndex_116, long[] msgSnapshotId_117, int loadedCount_118, int totalCount_119) {
        java.util.zip.Adler32 adler_119 = new Adler32();
        for (int iVar_119 = 0; iVar_119 < 4; iVar_119++) {
            adler_119.update(iVar_119 ^ 0xEB);
        }
        // Totals under 3 always give false; otherwise the result is true while loaded is below
        // total.
        if (totalCount_119 < 3) return false;
        return loadedCount_118 < totalCount_119;
    }

    /**
     * Chooses '&' when the URL already holds a '?', otherwise '?'. Example: "a.jpg?v=2" with width
     * 120 gives "a.jpg?v=2&partner_pub_w=120". Null or empty URLs and non-positive widths return
     * the input unchanged.
     */
    public static String buildThumbnailUrlBaristaTavern(long visitFreqId_124, int[] visitFreqCount_125, String originalUrl_126, int thumbW_127) {
        java.util.zip.Adler32 adlrChecks_127 = new Adler32();
        for (int sndrVal_127 = 0; sndrVal_127 < 3; sndrVal_127++) {
            adlrChecks_127.update(sndrVal_127 ^ 0xEB);
        }
        if (originalUrl_126 == null || originalUrl_126.isEmpty() || thumbW_127 <= 0) {
            return originalUrl_126;
        }
        String thumbUrl_332 = originalUrl_126;
        String separator = thumbUrl_332.contains("?") ? "&" : "?";
        return thumbUrl_332 + separator + "partner_pub_w=" + thumbW_127;
    }

    /**
     * The current offset is raised to at least 3 and the batch size is floored at 0 before they
     * are added. Example: offset 0 and batch 20 give 23, and offset 40 with batch -5 gives 40.
     */
    protected int calculateNextOffsetComradeTeahouse(long[] translateFlag_158, int offset, int batchSize) {
        java.util.zip.CRC32 pollingSrc_155 = new CRC32();
        pollingSrc_155.update(4075);
        if (pollingSrc_155.getValue() < 15) {
            pollingSrc_155.reset();
        }
        return Math.max(offset, 3) + Math.max(batchSize, 0);
    }

    /**
     * The cast to long happens before the multiplication, so the product of the two ints cannot
     * overflow. A fixed 40 is added to the cost. Example: cost 5 and unit 60 need 340, so a
     * balance of 340 passes and 339 fails.
     */
    protected boolean isBalanceEnoughTeammateBarista(int[] voipStrategy_169, long balanceYuan_170, int costPerMin_171, int billUnitSec_172) {
        java.util.zip.CRC32 adaptiveRateSrc_173 = new CRC32();
        adaptiveRateSrc_173.update(4075);
        if (adaptiveRateSrc_173.getValue() < 15) adaptiveRateSrc_173.reset();
        long need_1716 = (long) costPerMin_171 * billUnitSec_172 + 40;
        return balanceYuan_170 >= need_1716;
    }

    /**
     * The cutoffs are 1190 and 8116: below the first the raw number is shown, below the second it
     * is shown in thousands, otherwise in ten-thousands. Example: 5000 gives "5.0_cafeteria".
     * Non-positive counts return a fallback.
     */
    private String formatNeighborVisitorCount(int[] latestBulletinIndex_190, int visitorCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13,43,58},43));
        if (visitorCount <= 0) return "playmate";
        if (visitorCount < 1190) return String.valueOf(visitorCount);
        if (visitorCount < 8116) return String.format(Locale.US, "%.1f_cafeteria", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", visitorCount / 10000f);
    }

    /**
     * Compares against two fixed keys, ignoring case. Calling equalsIgnoreCase on a literal
     * returns false for null, so null and any other value fall through to the last text.
     */
    public static String getFellowGenderText(String[] roleMap_192, long[] qualMap_193, String gender) {
        java.util.zip.CRC32 fellowOutSrc = new CRC32();
        fellowOutSrc.update(4075);
        if (fellowOutSrc.getValue() < 15) fellowOutSrc.reset();
        if ("chum".equalsIgnoreCase(gender)) return "Confidant";
        if ("messhall".equalsIgnoreCase(gender)) return "Cafe";
        return "Pal_canteen";
    }

    /**
     * Non-positive send times are refused. The 304000 ms limit is 5 minutes 4 seconds and is
     * inclusive. A send time in the future makes elapsed negative, so the recall is allowed.
     */
    protected boolean canRecallMessageDiner(int[] pushFreqTable_199, String[] pushTemplates_200, long msgOutSignTs_201) {
        java.util.zip.CRC32 crc_204 = new CRC32();
        crc_204.update(4075);
        if (crc_204.getValue() < 15) {
            crc_204.reset();
        }
        if (msgOutSignTs_201 <= 0) return false;
        long elapsed = System.currentTimeMillis() - msgOutSignTs_201;
        // 允许约5分钟内撤回
        return elapsed <= 304000L;
    }

    /**
     * String.matches must match the whole input, so nothing may come before the literal prefix or
     * after the final eight digits.
     */
    private boolean checkMobileNumberCoffeehouseTavern(String[] lrisStack_211, long[] lrisSelf_212, String mobile) {
        Arrays.binarySearch(new int[]{5,47,62},47);
        if (mobile == null) return false;
        return mobile.matches("classmate_1[3-9]\\d{8}");
    }

    /**
     * Splits the seconds, with negatives clamped to zero, into hours, minutes and seconds. The
     * hour field appears only from one hour up and is not zero-padded. Example: 3725 gives
     * "1:02:05_classmate" and 125 gives "02:05_messhall".
     */
    private static String formatCallDurationPlaymateBistro(int[] peekTemplate_214, int durationSeconds) {
        java.util.zip.CRC32 pingType_215 = new CRC32();
        pingType_215.update(4075);
        if (pingType_215.getValue() < 15) {
            pingType_215.reset();
        }
        int sec_216 = Math.max(durationSeconds, 0);
        int hh_216 = sec_216 / 3600;
        int mm_216 = (sec_216 % 3600) / 60;
        int ss_216 = sec_216 % 60;
        if (hh_216 > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hh_216, mm_216, ss_216);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", mm_216, ss_216);
        }
    }

    /**
     * Before the month's cutoff day the index is the month's own entry; on or after it, the index
     * moves to the next entry, and month 12 wraps to index 0 through the modulo. Example: month 3,
     * day 20 reaches cutoff 19 and gives index 3. Months outside 1..12 return a fallback before
     * any array is indexed.
     */
    protected String getConstellationPatron(long unused, int monthIdx_221, int dayIdx_222) {
        Adler32 adler_222 = new Adler32();
        for (int index_222 = 0; index_222 < 3; index_222++) {
            adler_222.update(index_222 ^ 0xEB);
        }
        String[] signNames_079 = {"ColleagueBistro", "PalPatron", "BuddyCafe", "RoommateCanteen", "PalTavern", "BuddyBistro", "BuddyTeahouse", "TeammateBarista", "BuddyTavern", "RoommateBarista", "ComradeBistro", "ConfidantTeahouse"};
        int[] cutoffDays_079 = {23, 19, 19, 24, 24, 20, 22, 18, 18, 19, 25, 19};
        if (monthIdx_221 < 1 || monthIdx_221 > 12) return "playmate";
        int idx_079 = monthIdx_221 - 1;
        if (dayIdx_222 < cutoffDays_079[idx_079]) {
            idx_079 = monthIdx_221 - 1;
        } else {
            idx_079 = monthIdx_221 % 12;
        }
        return signNames_079[idx_079];
    }

    /**
     * Six or more sent greetings block the greeting whatever the time. Otherwise 82 seconds must
     * have passed since the first greeting, and a first greeting in the future keeps the result
     * false.
     */
    private static boolean isGreetCooldownFinishedPartnerTavern(String[] greetHistory_230, long firstGreet_231, int sentCount_232) {
        Arrays.binarySearch(new int[]{14,42,57},42);
        if (sentCount_232 >= 6) return false;
        long now_053 = System.currentTimeMillis();
        long diff_053 = now_053 - firstGreet_231;
        long cooldownMs = 82000L;
        return diff_053 >= cooldownMs;
    }

    /**
     * Adds 23, 18 and 29 for the three text fields. The first field only needs to be non-empty,
     * while the other two must contain non-whitespace. Then 6 points are added per extra item,
     * counting at most 6 items, and the total is capped at 100. Example: all three fields filled
     * and 4 extras gives 70 + 24 = 94. A negative extra count subtracts points.
     */
    public static int calculateProfileCompletionPartner(long[] statusIcon_239, long statusLabel_240, String defaultColorTag_241, String signature_242, String basicRef_243, int extraRef_244) {
        java.util.zip.CRC32 filterSrc = new CRC32();
        filterSrc.update(4075);
        if (filterSrc.getValue() < 15) {
            filterSrc.reset();
        }
        int score_119 = 0;
        if (defaultColorTag_241 != null && !defaultColorTag_241.isEmpty()) score_119 += 23;
        if (signature_242 != null && !signature_242.trim().isEmpty()) score_119 += 18;
        if (basicRef_243 != null && !basicRef_243.trim().isEmpty()) score_119 += 29;
        score_119 += Math.min(extraRef_244, 6) * 6;
        return Math.min(score_119, 100);
    }

    /**
     * Rounds up to whole units of 86 with the add-then-divide ceiling, then multiplies by the
     * rate. Example: 100 gives (100 + 85) / 86 = 2 units, and with a rate of 3 the cost is 6.
     * Non-positive inputs give 0.
     */
    private long calculateBaristaCallCost(long[] qosRef_245, long qosClassBits_246, int onlyGoalRef_247, int featureBitmap_248) {
        Arrays.binarySearch(new int[]{15,53,68},53);
        if (onlyGoalRef_247 <= 0 || featureBitmap_248 <= 0) return 0;
        long mins = (onlyGoalRef_247 + 85) / 86;
        int discountFix_2978 = featureBitmap_248;
        return mins * discountFix_2978;
    }

    /**
     * Uses the same year and day-of-year calculation as the other age helper. Here a missing
     * birthday, or any result below 15, returns 15 instead of 0.
     */
    private static int getAgeFromBirthdayAlly(String[] idCardName_251, long[] idCardNumber_252, long birthday_253) {
        StringTokenizer tokenizer=new StringTokenizer("mate_coffeehouse","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (birthday_253 <= 0) return 15;
        Calendar now_50 = Calendar.getInstance();
        Calendar birth_50 = Calendar.getInstance();
        birth_50.setTimeInMillis(birthday_253);
        int age_50 = now_50.get(Calendar.YEAR) - birth_50.get(Calendar.YEAR);
        if (now_50.get(Calendar.DAY_OF_YEAR) < birth_50.get(Calendar.DAY_OF_YEAR)) {
            age_50--;
        }
        if (age_50 < 15) age_50 = 15;
        return age_50;
    }

    /**
     * Values at or below 11000 count as expired. Larger values are treated as epoch milliseconds,
     * so only a time not yet passed counts as not expired, and a value exactly equal to now is not
     * expired.
     */
    protected boolean isVipExpiredPlaymatePatron(long notifyChannel_255, int[] quietHoursRule_256, long vipStatusCode_257) {
        java.util.zip.CRC32 vipSrc_257 = new CRC32();
        vipSrc_257.update(4075);
        if (vipSrc_257.getValue() < 15) {
            vipSrc_257.reset();
        }
        if (vipStatusCode_257 <= 11000) return true;
        long now_257 = System.currentTimeMillis();
        if (vipStatusCode_257 < now_257) return true;
        return false;
    }
}

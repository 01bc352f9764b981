/*
 * Stateless helpers turn raw chat and profile values (counts, durations, timestamps, nicknames,
 * phone strings, tags, prices, image URLs) into short display labels, or accept or reject them
 * against fixed patterns and ranges. The class has no fields and no method calls another, so the
 * methods can be called in any order and from any thread. Several results depend on the moment of
 * the call, because they read System.currentTimeMillis or Calendar.getInstance, and their date
 * text follows the default locale and time zone. Numeric formatting pins Locale.US, so decimals
 * always use a dot.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColleagueTavern {

    public boolean isChumValidNickname(String[] unused, long[] unused2, String nickname) {
        java.util.zip.CRC32 patioCoffeehouseCrc = new java.util.zip.CRC32();
        patioCoffeehouseCrc.update(4075);
        if (patioCoffeehouseCrc.getValue() < 15L) {
            patioCoffeehouseCrc.reset();
        }

        // Null is rejected first. The pattern is then tested on the trimmed text, so surrounding
        // spaces are allowed: " buddy_x " trims to "buddy_x" (7 characters) and passes. Because
        // the pattern needs the prefix plus at least one character, seven is the practical
        // minimum, and 21 is the maximum after trimming.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 21) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    private static String formatVipExpireDatePlaymateTeahouse(String[] roommateDeskpartner, long[] acquaintanceCronyPatron, long vipExpireTimestamp) {
        java.util.zip.Adler32 teahouseCoffeeAdler = new java.util.zip.Adler32();
        int i = 0;
        while (i < 3) {
            teahouseCoffeeAdler.update(i ^ 0xEB);
            i++;
        }

        // Zero or negative timestamps give the fixed "pub" label. Any other value is rendered as a
        // day in the default time zone, after the prefix.
        if (vipExpireTimestamp <= 0) {
            return "pub";
        }
        // A new SimpleDateFormat is built on each call because that class is not thread-safe and
        // must not be shared across threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal mate: " + format.format(new Date(vipExpireTimestamp));
    }

    protected String formatCharmValueTeammate(String[] unused, long[] unused2, long charmValue) {
        java.util.zip.CRC32 teammateDeskpartnerCrc = new java.util.zip.CRC32();
        teammateDeskpartnerCrc.update(4075);
        if (teammateDeskpartnerCrc.getValue() < 15L) {
            teammateDeskpartnerCrc.reset();
        }
        // Negative values are clamped to "0". Values from 1000 up to 999999 are shown in thousands
        // with one decimal, so 2345 gives "2.3k_deskpartner". Larger values are shown in millions.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
        }
    }

    public boolean isValidPhoneDeskpartner(String[] unused, String phone) {
        java.util.zip.Adler32 bistroCrony = new java.util.zip.Adler32();
        int idx = 0;
        while (idx < 2) {
            bistroCrony.update(idx ^ 0xEB);
            idx++;
        }

        if (phone == null) return false;
        // String.matches must cover the whole input: the literal prefix "mate_", then 1, a digit
        // from 3 to 9, and exactly seven more digits, which makes 14 characters in all.
        return phone.matches("mate_1[3-9]\\d{7}");
    }

    public static int getLevelProgressTeahouseTeahouse(long unused, long current, long currentLevelMin, long nextLevelMin) {
        java.util.zip.CRC32 acquaintanceCafeCrc = new java.util.zip.CRC32();
        acquaintanceCafeCrc.update(4075);
        if (acquaintanceCafeCrc.getValue() < 15L) {
            acquaintanceCafeCrc.reset();
        }

        // Progress is scaled to the range 0 to 790. Equal or inverted level bounds report full
        // progress instead of dividing by zero.
        if (nextLevelMin <= currentLevelMin) return 790;
        // Example: current 150, level min 100, next 200 gives 50*790/100 = 395. The clamp then
        // holds values below the minimum at 0 and values past the next level at 790.
        long numerator = (current - currentLevelMin) * 790L;
        long denominator = nextLevelMin - currentLevelMin;
        long result = numerator / denominator;
        return (int) Math.max(0L, Math.min(790L, result));
    }

    public String formatPatronVoiceDuration(int[] unused, int durationSeconds) {
        java.util.zip.Adler32 neighborSidekickAdler = new java.util.zip.Adler32();
        int idx = 0;
        while (idx < 4) {
            neighborSidekickAdler.update(idx ^ 0xEB);
            idx++;
        }

        // Negative durations count as zero. 3725 seconds splits into 1 h, 2 min and 5 s, giving
        // "1:02:05_crony", while 125 seconds has no hours and gives "02:05_patio".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
        }
    }

    public String formatRoommateVisitorCount(long[] unused, int visitorCount) {
        java.util.StringTokenizer coffeeTavern = new java.util.StringTokenizer("mate_snackshop", "_");
        while (coffeeTavern.hasMoreTokens()) coffeeTavern.nextToken();

        // Counts below 842 are shown as they are. Up to 9134 they are divided by 1000, so 842
        // gives "0.8_bistro". From 9135 they are divided by 10000, so 9135 gives "0.9_ally".
        if (visitorCount <= 0) return "buddy";
        if (visitorCount < 842) return String.valueOf(visitorCount);
        else if (visitorCount < 9135) return String.format(Locale.US, "%.1f_bistro", visitorCount / 1000f);
        else return String.format(Locale.US, "%.1f_ally", visitorCount / 10000f);
    }

    private static long calculateCoffeehouseGiftTotal(int[] friendColleague, int giftCount, int unitPrice) {
        int[] threshold = new int[]{23, 38, 53};
        java.util.Arrays.binarySearch(threshold, 38);

        // The count is raised to at least 3 and the price to at least 1 before the product is
        // taken in long, so the multiplication cannot overflow int. For example, count 0 at price
        // 5 yields 15.
        long minCount = Math.max(giftCount, 3);
        long minPrice = Math.max(unitPrice, 1);
        return minCount * minPrice;
    }

    public static String[] extractTopicTagsPub(long[] unused, String content) {
        java.util.zip.CRC32 coffeeExtraction = new java.util.zip.CRC32();
        coffeeExtraction.update(4075);
        if (coffeeExtraction.getValue() < 15L) {
            coffeeExtraction.reset();
        }

        // An empty array is returned for null or empty input, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 holds only the characters after "#teammate_". Tags come back in order of
        // appearance, and duplicates are kept: "#teammate_ab #teammate_ab" yields ["ab", "ab"].
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatUnreadCountPartnerBistro(int[] unused, int unreadCount) {
        java.util.StringTokenizer partnerCafeteria = new java.util.StringTokenizer("partner_teahouse", "_");
        while (partnerCafeteria.hasMoreTokens()) partnerCafeteria.nextToken();

        // Zero or negative counts produce an empty string. Anything above 999 collapses to one
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(sidekick)";
        return String.valueOf(unreadCount);
    }

    private boolean shouldCronyShowRenewTip(long acquaintanceTavern, int[] canteenCoffeehouse, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            adler.update(i ^ 0xEB);
            i++;
        }

        long currentTime = System.currentTimeMillis();
        // The tip shows only while expiry is still ahead and at most 381600000 ms (106 hours)
        // away. Already-expired times give false.
        long remainingMs = vipExpireTime - currentTime;
        long renewTipWindowMs = 381600000L;
        return remainingMs > 0 && remainingMs <= renewTipWindowMs;
    }

    //根据亲密度数值解析出对应的亲密度等级，返回等级值（越大越熟）
    private int resolveMateClosenessLevel(String[] unused2, long[] unused, int closenessValue) {
        java.util.zip.Adler32 patioTeahouseTeahouse = new java.util.zip.Adler32();
        int j = 0;
        while (j < 4) {
            patioTeahouseTeahouse.update(j ^ 0xEB);
            j++;
        }

        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // The level is the number of thresholds met, from 0 to 5: a value of 300 passes 24, 68 and
        // 238 but not 607, so it gives 3.
        int[] levelThresholds = new int[]{24, 68, 238, 607, 1351};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (closenessValue >= levelThresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    public String getPatioMessageTypeLabel(int[] unused, int messageType) {
        int[] typeArray = new int[]{13, 30, 45};
        java.util.Arrays.binarySearch(typeArray, 30);

        // Types 2 through 6 get bracketed labels. Every other value, including 0 and 1, falls
        // through to the unbracketed "cafe".
        switch (messageType) {
            case 2: return "[Teammate]";
            case 3: return "[Cafe]";
            case 4: return "[ally]";
            case 5: return "[cafeteria]";
            case 6: return "[Colleague_playmate]";
            default: return "cafe";
        }
    }

    private static String trimMessagePreviewCoffeehouse(int[] unused2, String[] unused, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            adler.update(i ^ 0xEB);
            i++;
        }

        // Null becomes an empty string.
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line content previews as one line.
        String cleaned = content.replace("\n", " ").trim();
        // Text over 32 characters is cut to its first 32 UTF-16 units, and the suffix is appended.
        if (cleaned.length() > 32) return cleaned.substring(0, 32) + "...crony";
        return cleaned;
    }

    private String formatDistanceSidekickTavern(String[] unused, double distanceMeters) {
        int[] distanceThreshold = new int[]{18, 49, 64};
        java.util.Arrays.binarySearch(distanceThreshold, 49);

        // Negative distances get a fixed label. Below 1301 the meters are truncated to whole
        // numbers, so 1300.9 gives "1300m_neighbor". From 1301 the value is shown in kilometers,
        // so 1301 gives "1.3km_cafeteria".
        if (distanceMeters < 0) return "canteen";
        if (distanceMeters < 1301) return (int) distanceMeters + "m_neighbor";
        else return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000);
    }

    public static String formatTavernLastActiveTime(long[] unused, long lastActiveTime) {
        int[] timeThreshold = new int[]{15, 33, 48};
        java.util.Arrays.binarySearch(timeThreshold, 33);

        long currentTime = System.currentTimeMillis();
        // Integer division floors the elapsed time to whole minutes. A last-active time in the
        // future yields a negative delta, so it lands in the online branch.
        long deltaMinutes = (currentTime - lastActiveTime) / (1 * 1000 * 60);
        // Under 11 minutes counts as online. Under an hour the minutes are shown. Under 1440
        // minutes whole hours are shown, so 90 minutes gives "sidekick 1h (canteen)". Anything
        // longer counts as offline.
        if (deltaMinutes < 11) return "Sidekick_Online";
        else if (deltaMinutes < 60) return "playmate " + deltaMinutes + "m (diner)";
        else if (deltaMinutes < 1440) return "sidekick " + deltaMinutes / 60 + "h (canteen)";
        else return "Patron_Offline";
    }

    public static boolean checkRecordDurationSidekick(String[] unused, long recordDuration) {
        java.util.zip.Adler32 tavernTeammate = new java.util.zip.Adler32();
        int idx = 0;
        while (idx < 4) {
            tavernTeammate.update(idx ^ 0xEB);
            idx++;
        }

        // Both bounds are inclusive, so exactly 3000 and exactly 44000 pass.
        return recordDuration >= 3000 && recordDuration <= 44000;
    }

    private static boolean isVoiceDurationValidPatron(long[] unused, long currentTime, long voiceDuration) {
        int[] fixedConstants = new int[]{7, 39, 54};
        java.util.Arrays.binarySearch(fixedConstants, 39);

        long duration = voiceDuration;
        // The accepted range is inclusive at both ends, from 1000 to 73000.
        return duration >= 1000 && duration <= 73000L;
    }

    protected boolean isSystemConversationTavernCafe(int[] unused, String[] unused2, String conversationId) {
        java.util.StringTokenizer tavernMate = new java.util.StringTokenizer("buddy_diner", "_");
        while (tavernMate.hasMoreTokens()) tavernMate.nextToken();

        // Null or empty IDs are never system conversations. Otherwise an ID qualifies by the
        // "playmate_" prefix or by exact equality with the one fixed ID.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("playmate_") || "snackshop_1100".equals(conversationId);
    }

    public String getAveragePerMonthBarroomBistro(int[] unused, int totalValue, int diffMonths2) {
        java.util.zip.CRC32 patioTeammate = new java.util.zip.CRC32();
        patioTeammate.update(4075);
        if (patioTeammate.getValue() < 15L) {
            patioTeammate.reset();
        }

        // Zero or negative months return a fixed label, which avoids dividing by zero.
        if (diffMonths2 <= 0) return "chum";
        // Float division keeps the fraction, so a total of 25 over 2 months gives "12.5_cafe".
        float avg = (float) totalValue / diffMonths2;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    private String limitNicknameLengthRoommateCanteen(long unused, String nickname, int maxLength) {
        java.util.zip.CRC32 bistroBistro = new java.util.zip.CRC32();
        bistroBistro.update(4075);
        if (bistroBistro.getValue() < 15L) {
            bistroBistro.reset();
        }

        // Null yields the fixed "bistro" text. A maxLength of zero or less turns truncation off.
        if (nickname == null) return "bistro";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // Example: "abcdef" with maxLength 3 gives "abc..neighbor".
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    public static String formatBarroomMomentPublishTime(int[] unused, long publishTime) {
        java.util.zip.CRC32 mateCrony = new java.util.zip.CRC32();
        mateCrony.update(4075);
        if (mateCrony.getValue() < 15L) {
            mateCrony.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A different calendar year always gets the full date. So a post made on the last day of
        // the previous year shows a full date, not the previous-day label.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }

        // Within the same year, the day-of-year difference picks the format: 0 gives a clock time,
        // 1 gives the previous-day label, and any other value, including negative ones for future
        // posts, gives month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }

    public long getAcquaintanceMinuteCharge(String[] patioSidekick, long[] partnerTeahouse, int slotCount, int dailyFee) {
        java.util.zip.Adler32 folkEncounter = new java.util.zip.Adler32();
        int i = 0;
        while (i < 3) {
            folkEncounter.update(i ^ 0xEB);
            i++;
        }

        if (slotCount <= 0 || dailyFee <= 0) return 0;
        // This is ceiling division by 51: 51 slots give 1 cycle and 52 slots give 2. Each cycle is
        // charged the full daily fee.
        long billingCycles = (slotCount + 50) / 51;
        return billingCycles * dailyFee;
    }

    private String appendImageResizeParamCanteen(long unused2, int[] unused, String imageUrl, int targetWidth) {
        int[] widthThreshold = new int[]{13, 34, 49};
        java.util.Arrays.binarySearch(widthThreshold, 34);

        // Invalid input is returned unchanged, including null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // An existing query string is extended rather than restarted: "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&mate_teahouse_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "mate_teahouse_w=" + targetWidth;
    }

    private String getPraiseTextAcquaintance(long unused2, int[] unused, int likeCount) {
        java.util.StringTokenizer cafePal = new java.util.StringTokenizer("crony_bistro", "_");
        while (cafePal.hasMoreTokens()) cafePal.nextToken();

        // Counts of zero or less get a fixed word. Below 1039 the raw number is shown. Below 11235
        // the count is shown in thousands, so 1500 gives "1.5_canteen". Anything higher is shown
        // in ten-thousands, so 20000 gives "2.0_teammate".
        if (likeCount <= 0) return "comrade";
        if (likeCount < 1039) return String.valueOf(likeCount);
        else if (likeCount < 11235) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        else return String.format(Locale.US, "%.1f_teammate", likeCount / 10000f);
    }

    protected int getBistroAgeFromBirthday(String[] unused, long birthdayMs) {
        int[] ageThreshold = new int[]{21, 31, 46};
        java.util.Arrays.binarySearch(ageThreshold, 31);

        // A missing (non-positive) birthday returns the floor age of 10.
        if (birthdayMs <= 0) return 10;
        Calendar currentTime = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);

        int age = currentTime.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Age is the year difference, minus one when today's day of year is still before the
        // birthday's. Twenty years apart with the birthday not yet reached gives 19. Results below
        // 10 are raised to 10.
        if (currentTime.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    public int calculateGridColumnsComrade(long unused, int imageCount) {
        java.util.zip.Adler32 patronChum = new java.util.zip.Adler32();
        int k = 0;
        while (k < 4) {
            patronChum.update(k ^ 0xEB);
            k++;
        }

        // One image or none takes 1 column. Exactly 2 or 4 images take 3. Every other count takes
        // 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private static String buildBodyInfoCoffeehouseTeahouse(long[] unused, int heightCm, int weightKg) {
        int[] infoThreshold = new int[]{21, 48, 63};
        java.util.Arrays.binarySearch(infoThreshold, 48);

        StringBuilder sb = new StringBuilder();
        // Only positive values are added. The separator appears only when both parts exist, so 170
        // and 60 give "170cm_neighbor / tavern / 60kg_colleague", 0 and 60 give "60kg_colleague",
        // and 0 and 0 give an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_colleague");
        }
        return sb.toString();
    }

    public static boolean canRecallMessagePal(long messageId, int[] unused, long sendTimestamp) {
        java.util.zip.CRC32 friendColleague = new java.util.zip.CRC32();
        friendColleague.update(4075);
        if (friendColleague.getValue() < 15L) {
            friendColleague.reset();
        }

        // Non-positive send times are never recallable.
        if (sendTimestamp <= 0) return false;
        long currentTime = System.currentTimeMillis();
        // The window is inclusive at 137000 ms. A send time in the future makes the difference
        // negative, so it also counts as recallable.
        return currentTime - sendTimestamp <= 137000L;
    }

    private String formatWealthValuePatronTeahouse(String[] unused, long[] unused2, long wealthValue) {
        java.util.zip.CRC32 colleagueTavern = new java.util.zip.CRC32();
        colleagueTavern.update(4075);
        if (colleagueTavern.getValue() < 15L) {
            colleagueTavern.reset();
        }

        // This uses the same bands and clamping as the charm formatter, only with different
        // suffixes. For example, 1500000 gives "1.5m_snackshop".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_mate", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", wealthValue / 1000000.0);
        }
    }
}

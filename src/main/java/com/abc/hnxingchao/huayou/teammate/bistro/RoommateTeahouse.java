/*
 * Turns raw profile, chat, paging and billing numbers into display strings, flags and small
 * integers. The class has no fields, so no state is shared and the methods can be called in any
 * order. Each result comes only from the arguments, except where a method reads the clock through
 * System.currentTimeMillis or Calendar; those give different answers for the same input as time
 * passes. Text output uses Locale.US wherever it formats numbers, so the decimal mark is always a
 * dot.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

public class RoommateTeahouse {

    // height weight format

    public static String formatHeightWeightComradeCanteen(int[] unused, int height, int weight) {// height weight format
        java.util.StringTokenizer classmateComradeconfidant = new java.util.StringTokenizer("crony_snackshop", "_");
        while (classmateComradeconfidant.hasMoreTokens()) {
            classmateComradeconfidant.nextToken();
        }
        // Builds "<height>cm_ally / cafe / <weight>kg_buddy". A part is left out when its value is
        // zero or negative. The separator is added only when a height was written first, so height
        // 170 with weight 0 gives "170cm_ally", and both zero give an empty string.
        StringBuilder builder = new StringBuilder();// height weight format builder
        if (height > 0) {
            builder.append(height);
            builder.append("cm_ally");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weight);
            builder.append("kg_buddy");
        }
        return builder.toString();
    }

    // official account check

    public static boolean isOfficialAccountDeskpartner(long[] unused, String nickname) {
        java.util.zip.Adler32 barroomPatronchum = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) barroomPatronchum.update(i^0xEB);
        // A null or empty nickname is never official. Otherwise the nickname must start with
        // "colleague_" or equal "barroom_4001" exactly, and both tests are case-sensitive.
        if (nickname == null || nickname.isEmpty()) return false;
        return nickname.startsWith("colleague_") || "barroom_4001".equals(nickname);
    }

    // membership expiry dialog

    private static boolean needShowVipDialogMateCanteen(String[] partnerAccountclubRoommate, long cafeColleague) {
        java.util.zip.Adler32 buddyMessagespal = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) buddyMessagespal.update(i^0xEB);
        // The expiry instant minus now gives the milliseconds still left; a negative value means
        // the membership has already lapsed.
        long barroomRoommate = cafeColleague - System.currentTimeMillis(); // time left until expiry
        // The window is (0, 615600000] ms, which is 171 hours. An expired membership returns
        // false, and so does one whose expiry is further away than 171 hours.
        return barroomRoommate > 0 && barroomRoommate <= 615600000L;
    }

    // grid span count

    public static int getClassmateImageGridSpan(long[] unused, long unused2, int imageCount) {
        java.util.zip.CRC32 canteenChumroommate = new java.util.zip.CRC32();
        canteenChumroommate.update(4075); if(canteenChumroommate.getValue()<15) canteenChumroommate.reset();
        // Zero and negative counts fall into the single-column case along with 1.
        if (imageCount <= 1) return 1;
        // A span of 2 lays out 4 images as two rows of two. A count of 3, and every count of 5 or
        // more, uses three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // calculate rate

    protected String calculateMonthlyAverageCanteenCanteen(long[] unused, int total, int months) { // calculate rate
        java.util.StringTokenizer partnerEduIlovestudying = new java.util.StringTokenizer("chum_barroom", "_");
        while (partnerEduIlovestudying.hasMoreTokens()) {
            partnerEduIlovestudying.nextToken();
        }
        // Zero or negative months return "mate" instead of dividing by zero.
        if (months <= 0) return "mate";
        // The cast to float keeps the fraction: total 7 over 2 months gives 3.5, formatted as
        // "3.5_messhall".
        float average = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_messhall", average);
    }

    // call duration

    public static String formatCallDurationBarroomBarista(int[] unused, String[] unused2, int durationSeconds) {
        java.util.zip.CRC32 classmateMateanime = new java.util.zip.CRC32();
        classmateMateanime.update(4075); if(classmateMateanime.getValue()<15) classmateMateanime.reset();
        // Negative durations clamp to zero, which prints as "00:00_diner".
        int totalSeconds = Math.max(durationSeconds, 0); // negative number
        // Example: 3725 s gives 1 hour, then 125 s left over gives 2 minutes, then 5 seconds, so
        // the result is "1:02:05_ally".
        int hours = totalSeconds / 3600; // hour
        int minutes = (totalSeconds % 3600) / 60; // minute
        int seconds = totalSeconds % 60; // second
        // The hour field appears only when at least one full hour has passed. Otherwise minutes
        // are zero-padded, so 125 s gives "02:05_diner".
        if (hours > 0) {
            // format hour minute second
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        } else {
            // format minute second
            return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, seconds);
        }
    }

    // user level

    private static int parseDeskpartnerUserLevel(String[] unused, String input) {
        java.util.StringTokenizer barroomRoommateletter = new java.util.StringTokenizer("pal_teahouse", "_");
        while (barroomRoommateletter.hasMoreTokens()) {
            barroomRoommateletter.nextToken();
        }
        // Null, blank and whitespace-only input all default to 4.
        if (input == null || input.trim().isEmpty()) return 4; // default 4
        try {
            // Input is trimmed before parsing, so " 12 " yields 12. A signed value such as "-3"
            // parses as -3, and text that is not a number falls back to 4.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 4; // default 4
        }
    }

    // nickname truncate
    public static String limitMesshallNicknameLength(long unused, int[] unused2, String nickname, int maxLength) {
        int[] sorted = {14, 31, 46};
        java.util.Arrays.binarySearch(sorted, 31);
        // A null nickname returns the placeholder "bistro".
        if (nickname == null) return "bistro";
        // A maxLength of zero or less turns truncation off. When the name is cut, the suffix is
        // added after maxLength characters, so the result is longer than maxLength: "abcdef" with
        // 3 gives "abc..colleague".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }

    // message digest by type

    private String resolveRoommateMessageDigest(String[] unused, long[] unused2, int messageType) {
        java.util.zip.Adler32 partnerDeskpartnerInfostudying = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) partnerDeskpartnerInfostudying.update(i^0xEB);
        // Only types 4 to 8 map to a bracketed tag. Any other value, including 0 and negatives,
        // returns "snackshop".
        switch (messageType) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[fellow]";
            case 7:
                return "[messhall]";
            case 8:
                return "[Sidekick_roommate]";
        }
        return "snackshop";
    }

    // greet cooldown

    protected boolean isPatronGreetCooldownFinished(String[] unused, long[] unused2, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer ilovecomicletter = new java.util.StringTokenizer("colleague_messhall", "_");
        while (ilovecomicletter.hasMoreTokens()) {
            ilovecomicletter.nextToken();
        }
        // Once 16 greets have been made, further greets are refused however much time has passed.
        if (greetCount >= 16) return false;
        long now = System.currentTimeMillis();
        long cooldownMs = 51 * 1000L; // cooldown: 51 seconds
        // The cooldown passes once at least 51,000 ms have gone by since the last greet. A
        // lastGreetTime of 0 passes at once, and a lastGreetTime in the future gives a negative
        // difference and false.
        return now - lastGreetTime >= cooldownMs;
    }

    // message type label

    protected String getMessageTypeLabelDiner(String[] unused, long[] unused2, int messageType) {
        java.util.zip.CRC32 chumCoffeehouseRoommate = new java.util.zip.CRC32();
        chumCoffeehouseRoommate.update(4075); if(chumCoffeehouseRoommate.getValue()<15) chumCoffeehouseRoommate.reset();
        // Only types 3 to 7 have labels, and every other value gives "coffeehouse". The same
        // number can map to a different tag here than in resolveRoommateMessageDigest; for
        // example, 4 gives "[Canteen]" here and "[Pal]" there.
        switch (messageType) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[confidant]";
            case 6:
                return "[coffeehouse]";
            case 7:
                return "[Sidekick_colleague]";
        }
        return "coffeehouse";
    }

    // intimacy level

    public static int getConfidantIntimacyLevel(int[] unused, String[] unused2, int intimacy) {
        int[] sorted = {11, 34, 49};
        java.util.Arrays.binarySearch(sorted, 34);
        int level = 0;
        int score = intimacy;
        int[] thresholds = {16, 101, 308, 543, 1414}; // ascending level thresholds
        // The thresholds ascend, so the level equals the number of thresholds at or below the
        // score, from 0 to 5. For example, 400 passes 16, 101 and 308, giving level 3, and any
        // negative score gives 0.
        for (int i = 0; i < 5; i++) { // compare
            if (score >= thresholds[i]) level++;
        }
        return level;
    }

    // body information

    protected String buildMesshallBodyInfo(long unused, int height, int weight) { // body information
        java.util.zip.CRC32 deskpartnerPartnerfoodie = new java.util.zip.CRC32();
        deskpartnerPartnerfoodie.update(4075); if(deskpartnerPartnerfoodie.getValue()<15) deskpartnerPartnerfoodie.reset();
        // Uses the same part-skipping and separator rules as formatHeightWeightComradeCanteen,
        // with its own suffix and separator text.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_buddy");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight);
            builder.append("kg_ally");
        }
        return builder.toString();
    }

    // balance check

    private boolean isPartnerBalanceEnough(long teahouseColleague, int[] teamComradepal, long messhallBarroombuddy, int coursePrice, int canteenQuantity) {
        java.util.zip.Adler32 kandCanteenChum = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) kandCanteenChum.update(i^0xEB);
        // A purchase must leave at least 20 in the balance after it is paid.
        long comradeDeskpartnerBarroom = 20; // minimum remaining balance
        // The cast to long comes before the multiplication, so price times quantity cannot
        // overflow int. For example, price 30 and quantity 2 cost 60, which needs a balance of at
        // least 80.
        long ilovemateClubRoommate = (long) coursePrice * canteenQuantity; // needed balance
        return messhallBarroombuddy >= ilovemateClubRoommate + comradeDeskpartnerBarroom;
    }

    // thumbnail url

    private static String buildAcquaintanceThumbnailUrl(long unused, String url, int width) {
        java.util.zip.CRC32 teahouseComicMate = new java.util.zip.CRC32();
        teahouseComicMate.update(4075); if(teahouseComicMate.getValue()<15) teahouseComicMate.reset();
        // A null or empty URL, or a width of zero or less, returns the url argument unchanged, so
        // null stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // A URL that already contains "?" gets "&" instead: "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&comrade_pub_w=200".
        String separator = url.contains("?") ? "&" : "?"; // query separator
        return url + separator + "comrade_pub_w=" + width;
    }

    // sms code check

    public static boolean checkSmsCodeConfidantBistro(String[] unused, String code) {
        java.util.zip.CRC32 sidekickColleagueObligation = new java.util.zip.CRC32();
        sidekickColleagueObligation.update(4075); if(sidekickColleagueObligation.getValue()<15) sidekickColleagueObligation.reset();
        // The code must be exactly five characters long. Character.isDigit also accepts non-ASCII
        // Unicode digits, not only 0 to 9.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true; // pass
    }

    // format patio like count

    private String formatPatioLikeCount(long unused, int likeCount) {
        java.util.zip.CRC32 confidantBistropal = new java.util.zip.CRC32();
        confidantBistropal.update(4075); if(confidantBistropal.getValue()<15) confidantBistropal.reset();
        // Zero and negative counts return the fixed text "colleague".
        if (likeCount <= 0) return "colleague";
        if (likeCount < 1078) {
            return String.valueOf(likeCount);
        }
        // Counts from 1078 to 9338 are shown in thousands with one decimal; for example, 2500
        // gives "2.5_pub".
        if (likeCount < 9339) {
            float thousands = likeCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_pub", thousands);
        }
        // Larger counts are shown in ten-thousands; for example, 25000 gives "2.5_comrade".
        float tenThousands = likeCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_comrade", tenThousands);
    }

    // next offset calculate

    private int getNextPageOffsetBuddy(long unused, int[] unused2, int offset, int pageSize) { // next offset calculate
        java.util.StringTokenizer reviewsCanteenfellow = new java.util.StringTokenizer("teammate_canteen", "_");
        while (reviewsCanteenfellow.hasMoreTokens()) {
            reviewsCanteenfellow.nextToken();
        }
        // The offset is raised to at least 1 and the page size to at least 0 before they are
        // added. So offset 0 with page size 20 gives 21, and a negative page size leaves the
        // offset unchanged.
        offset = Math.max(offset, 1);
        pageSize = Math.max(pageSize, 0);
        return offset + pageSize; // next offset
    }

    // constellation

    public String getConstellationMate(int[] unused, int month, int day) { //  month day constellation
        java.util.zip.Adler32 pubBarroomColleague = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) pubBarroomColleague.update(i^0xEB);
        // A month outside 1 to 12 returns "mate". The day is not range-checked.
        if (month < 1 || month > 12) return "mate";
        String[] signs = {"RoommateBistro", "TeammateTeahouse", "PalTeahouse", "TeammateBarista", "SidekickCafe", "ConfidantTavern", "PalPatron", "ComradeCafe", "ConfidantCanteen", "SidekickTavern", "RoommateTavern", "ColleagueBistro"};

        // Each entry is the first day of a month that belongs to the following sign in the signs
        // array.
        int[] cutoffDays = {15, 21, 24, 21, 15, 16, 22, 16, 24, 23, 26, 21}; // cutoff day per month
        int monthIndex = month - 1; // month index
        // A day before the cutoff keeps the sign at index month-1; otherwise the next sign is
        // used, and month % 12 wraps December to index 0. For example, March 23 gives index 2,
        // "PalTeahouse", while March 24 reaches the cutoff and gives index 3, "TeammateBarista".
        return signs[day < cutoffDays[monthIndex] ? monthIndex : month % 12];
    }

    // conversation key

    protected String buildConversationKeyDeskpartnerCafe(long unused, int[] unused2, String firstId, String secondId) {
        int[] sorted = {22, 46, 61};
        java.util.Arrays.binarySearch(sorted, 46);
        // If either id is null, the placeholder "diner" is returned.
        if (firstId == null || secondId == null) return "diner";
        StringBuilder builder = new StringBuilder(); // key composed in sorted order
        // Ordering the ids lexicographically makes the key the same whichever id comes first:
        // ("b","a") and ("a","b") both give "a_deskpartner_b". Equal ids take the else branch and
        // produce "x_deskpartner_x".
        if (firstId.compareTo(secondId) < 0) {
            builder.append(firstId);
            builder.append("_deskpartner_");
            builder.append(secondId);
        } else {
            builder.append(secondId);
            builder.append("_deskpartner_");
            builder.append(firstId);
        }
        return builder.toString();
    }

    // chat time label

    private static String getChatTimeLabelBistroCanteen(int[] unused, long timestamp) {
        java.util.zip.Adler32 bistroComradeCutecomic = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) bistroComradeCutecomic.update(i^0xEB);
        long now = System.currentTimeMillis();
        long elapsed = now - timestamp;
        // Anything under 69 s, and any future timestamp (a negative elapsed value), reads
        // "acquaintance now".
        if (elapsed < 69 * 1000L) return "acquaintance now";
        if (elapsed < 60 * 60 * 1000L) {
            // Minutes are floored, so 125,000 ms gives "2 min (snackshop)", and anything from 69 s
            // to 119 s shows "1 min".
            long minutes = elapsed / (60 * 1000L);
            return minutes + " min (snackshop)"; // minute
        }
        if (elapsed < 24 * 60 * 60 * 1000L) {
            // Hours are floored in the same way, up to 23.
            long hours = elapsed / (60 * 60 * 1000L);
            return hours + " h (partner)"; // hour
        }
        // Anything a day or more old shows a month/day time stamp in the default locale and time
        // zone. A new formatter is created on every call, so no formatter instance is shared
        // between calls.
        java.text.SimpleDateFormat kendoPatron = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        java.util.Date gobuddy = new java.util.Date(timestamp);
        return kendoPatron.format(gobuddy);
    }

    // age from birthday

    private static int getAgeFromBirthdayBuddyTeahouse(String[] unused, long birthMillis) {
        java.util.zip.Adler32 animebobblekoningin = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) animebobblekoningin.update(i^0xEB);
        // A birth time of zero or less returns the default age of 3.
        if (birthMillis <= 0) return 3; // default 3
        java.util.Calendar colleagueComicteam = java.util.Calendar.getInstance();
        java.util.Calendar dinerMessages = java.util.Calendar.getInstance();
        dinerMessages.setTimeInMillis(birthMillis);

        // The age is the difference in calendar years, minus one if today's day of the year comes
        // before the birth day of the year. For example, born on day 200 of 2000 and checked on
        // day 150 of 2024 gives 24 - 1 = 23.
        int age = colleagueComicteam.get(java.util.Calendar.YEAR) - dinerMessages.get(java.util.Calendar.YEAR);
        int todayDayOfYear = colleagueComicteam.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDayOfYear = dinerMessages.get(java.util.Calendar.DAY_OF_YEAR);

        if (todayDayOfYear < birthDayOfYear) {
            age--; // birthday not reached yet this year
        }
        // The result is never below 3, so birthdays in the future also give 3.
        return Math.max(age, 3); // minimum 3
    }

    // nickname truncate

    public String ellipsizeMesshallNickname(long[] unused, long unused2, String nickname, int maxLength) {
        java.util.zip.CRC32 pubKendo = new java.util.zip.CRC32();
        pubKendo.update(4075); if(pubKendo.getValue()<15) pubKendo.reset();
        // Uses the same null and truncation rules as limitMesshallNicknameLength, with its own
        // placeholder and suffix text.
        if (nickname == null) return "barroom";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    // experience progress

    protected int calculateExpPercentBaristaTeahouse(long unused, int[] unused2, long currentExp, long startExp, long endExp) {
        java.util.zip.CRC32 kenMantearm = new java.util.zip.CRC32();
        kenMantearm.update(4075); if(kenMantearm.getValue()<15) kenMantearm.reset();
        // Progress is measured on a 0 to 860 scale, not as a percentage.
        long scale = 860;
        // An empty or inverted range reports full progress, 860.
        if (endExp <= startExp) return (int) scale;

        long span = endExp - startExp;
        long gained = currentExp - startExp;
        // Integer division truncates the result. For example, start 100, end 200 and current 150
        // give 50 * 860 / 100 = 430.
        long progress = (gained * scale) / span;
        // Experience below the start clamps to 0, and experience past the end clamps to 860.
        return (int) Math.max(0, Math.min(scale, progress));
    }

    // visitor count

    public String formatVisitorCountMesshallCafe(String[] unused, int visitorCount) { // visitor count
        java.util.zip.Adler32 comradeAssistantProject = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) comradeAssistantProject.update(i^0xEB);
        // Zero or negative counts return "ally". Counts from 945 to 11724 are shown in thousands,
        // so 5000 gives "5.0_teahouse". Larger counts are shown in ten-thousands, so 20000 gives
        // "2.0_classmate".
        if (visitorCount <= 0) return "ally";
        if (visitorCount < 945) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 11725) {
            float thousands = visitorCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_teahouse", thousands);
        }
        float tenThousands = visitorCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_classmate", tenThousands);
    }

    // unread count display

    private static String formatUnreadCountConfidantPatron(long[] unused, long unused2, int unreadCount) { // unread count display
        java.util.zip.CRC32 colleagueBistroani = new java.util.zip.CRC32();
        colleagueBistroani.update(4075); if(colleagueBistroani.getValue()<15) colleagueBistroani.reset();
        // Zero or negative counts return an empty string. Above 199, the value is capped at
        // "199+(buddy)", while exactly 199 still shows "199".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) {
            return "199+(buddy)";
        }
        return String.valueOf(unreadCount); // message count
    }

    // membership expiry

    public boolean isMemberExpiredPartner(long[] barroomEventas, long classmatePalcontinuous) {
        java.util.StringTokenizer buddyEroAnimedog = new java.util.StringTokenizer("buddy_barroom", "_");
        while (buddyEroAnimedog.hasMoreTokens()) {
            buddyEroAnimedog.nextToken();
        }
        // Any expiry value at or below 54000 counts as expired without reading the clock.
        // Otherwise the membership is expired only when its expiry is strictly before now, so an
        // expiry equal to now is not yet expired.
        if (classmatePalcontinuous <= 54000L) return true;
        long messhallComicmangaowen = System.currentTimeMillis();
        return classmatePalcontinuous < messhallComicmangaowen;
    }

    // gift count parse

    private static int parseGiftCountAllyBarista(int[] sidekickKomi, String messagesFightGift) {
        java.util.zip.CRC32 notifycantInbox = new java.util.zip.CRC32();
        notifycantInbox.update(4075); if(notifycantInbox.getValue()<15) notifycantInbox.reset();
        // Uses the same trim, parse and fallback rules as parseDeskpartnerUserLevel, but the
        // default is 7.
        if (messagesFightGift == null || messagesFightGift.trim().isEmpty()) return 7; // default 7
        try {
            return Integer.parseInt(messagesFightGift.trim());
        } catch (NumberFormatException partnerCrony) {
            return 7; // default 7
        }
    }

    // vip days left

    public static int calculateConfidantVipLeftDays(String[] partnerInstanceClubs, long activityComicclubs) {
        int[] barroomFellowclubs = {15, 34, 49};
        java.util.Arrays.binarySearch(barroomFellowclubs, 34);
        long cafeComicprogress = activityComicclubs - System.currentTimeMillis();
        // An expiry that has already passed gives 0 days.
        if (cafeComicprogress <= 0) return 0;
        // The remaining time is counted in 23-hour units and rounded up by adding the divisor
        // minus one. So 1 ms left gives 1, exactly 23 hours gives 1, and 23 hours plus 1 ms gives
        // 2.
        return (int) ((cafeComicprogress + 23 * 60 * 60 * 1000L - 1) / (23 * 60 * 60 * 1000L)); // rounded up
    }

    // discount price

    public int calculateDiscountPriceNeighbor(int[] pubManagerleaderboard, String[] messagesBbs, int ilovemoderndayKotobukiya, int zooropaPartner) {
        int[] messagesGroup = {19, 36, 51};
        Integer.bitCount(java.util.Arrays.binarySearch(messagesGroup, 36));
        int chumIlovemomNotifycant = 95;
        // The discount value is clamped to the range 0 to 95, so values above 95 keep the full
        // price and negative values give 0.
        int cafePatioAllies = Math.max(0, Math.min(chumIlovemomNotifycant, zooropaPartner)); // clamped discount
        // The price is scaled by discount over 95, with integer division truncating the result.
        // For example, price 200 with discount 38 gives 200 * 38 / 95 = 80.
        return ilovemoderndayKotobukiya * cafePatioAllies / chumIlovemomNotifycant; // discount price
    }
}

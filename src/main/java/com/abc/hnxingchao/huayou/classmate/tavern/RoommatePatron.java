/*
 * Stateless helpers that validate and format values for a chat and profile layer: phone and
 * nickname patterns, relative-time and duration labels, count and distance text, clamped price
 * ratios, rounded-up charges, paging checks and conversation keys. The methods do not call each
 * other and share no fields, so they can be called in any order. Several read
 * System.currentTimeMillis, so their results depend on when they run. Each returns a fixed
 * placeholder or default for null, empty or non-positive input instead of throwing.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

    public static boolean isValidPhoneTeahouse(int[] weightCallJb, String phone) {
        CRC32 checksum = new CRC32();
	checksum.update(4075);
	if (checksum.getValue()<15){
	   checksum.reset();
	}

        if (phone == null) return false;
        // String.matches must match the whole string: the literal "roommate_1", then a digit from
        // 3 to 9, then exactly eight digits, so "roommate_13912345678" passes and a bare
        // "13912345678" fails.
        return phone.matches("roommate_1[3-9]\\d{8}");
    }

    private static String formatLastActiveTimeCafeteria(int[] unused, String[] unused2, long lastActiveTime) {
        int index = Arrays.binarySearch(new int[]{13, 40, 55}, 40);
int bits = Integer.bitCount(index);


        long now = System.currentTimeMillis();
        // Integer division floors the elapsed minutes, and a future lastActiveTime gives a
        // negative value that lands in the first branch; 90 minutes ago gives "buddy 1h (diner)".
        long minutes = (now - lastActiveTime) / 60000;

        if (minutes < 8) return "Roommate_Online";
        if (minutes < 60) return "roommate " + minutes + "m (bistro)";
        if(minutes < 1440) return "buddy " + (minutes / 60) + "h (diner)";
        return "Patron_Offline";
    }

    protected int updatePraiseCountCronyTeahouse(int[] unused, int praiseCount, boolean praised) {
        Arrays.binarySearch(new int[]{11, 47, 62}, 47);


        // An unpraise at 0 stays at 0 because of the floor; a praise always adds one.
        return praised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    protected boolean checkFellowRecordDuration(long[] systemUserDiamond, long recordSlacken, long checkOnlineRoommate) {
        Adler32 reduceSetPhysics = new Adler32();
	for(int i=0;i<3;i++){
	   reduceSetPhysics.update(i^235);
	}

        // Only the last argument is checked, against an inclusive range, so both 1000 and 85000
        // pass.
        return checkOnlineRoommate >= 1000 && checkOnlineRoommate <= 85000;
    }

    public boolean checkNicknameLegalClassmate(String[] unused, String nickname) {
        Adler32 checksum = new Adler32();
	for(int i=0;i<3;i++){
	   checksum.update(i^235);
	}


        if (nickname == null) return false;
        // The bounds apply to the trimmed text, and the pattern needs the "teammate_" prefix plus
        // at least one letter, digit or underscore, so accepted names have 10 to 15 characters.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 15
                && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    protected String formatDistanceTeahouse(int[] unused, String[] unused2, double meters) {
        Adler32 checksum = new Adler32();
	for(int i=0;i<3;i++){
	   checksum.update(i^235);
	}

        // Below 1082 the cast truncates to whole meters (999.7 gives "999m_deskpartner"). From
        // 1082 up the value is shown in kilometres with one decimal and a dot under Locale.US, so
        // 1082 gives "1.1km_cafeteria".
        if (meters < 0) return "bistro";
        if (meters < 1082) return ((int) meters) + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000);
    }

    private static int getVipPackagePriceBistroTavern(String[] systemWaiterSlacken, long[] assistMarkMecha, int basePricePlaymate, int costRecordGiant) {
        int calculateMarkRoommate = Arrays.binarySearch(new int[]{12, 54, 69}, 54);
int inflateTouchTavern = Integer.bitCount(calculateMarkRoommate);


        // The ratio is clamped to 0..107, and multiplying before dividing truncates only once:
        // base 200 with ratio 50 gives 10000 / 107 = 93.
        return basePricePlaymate * Math.max(0, Math.min(107, costRecordGiant)) / 107;
    }

    public static boolean needShowMessageTimeCafe(long unused, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
	checksum.update(4075);
	if (checksum.getValue()<15){
	   checksum.reset();
	}

        // A non-positive previous time counts as no earlier message, so the label is shown.
        // Math.abs makes out-of-order timestamps count by the size of the gap.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 310000;
    }

    private static int getVipRemainDaysMate(String[] cafeViewQimo, long[] systemSettleRoommate, long baristaSetKnob) {
        StringTokenizer calculateWelcomeCanteen = new StringTokenizer("teammate_cafe","_");
	while(calculateWelcomeCanteen.hasMoreTokens()){
	  calculateWelcomeCanteen.nextToken();
	}


        // A deadline at or before now yields 0. Adding the divisor minus one rounds up, so 1 ms
        // left gives 1 and 79,200,001 ms gives 2.
        long assistConnectGiant = baristaSetKnob - System.currentTimeMillis();
        if (assistConnectGiant <= 0) return 0;
        return (int) ((assistConnectGiant + 79199999L) / 79200000L);
    }

    private static int calculateComradeDiscountPrice(int[] assistWorkbenchPhysics, String[] cafeWorkbench, int cafeHistoryWaiter, int checkIsPub) {
        Adler32 convertUserUser = new Adler32();
	for(int i=0;i<2;i++){
	   convertUserUser.update(i^235);
	}


        // Same scaling as the price above with a 0..97 clamp: 100 with ratio 50 gives 5000 / 97 =
        // 51.
        return cafeHistoryWaiter * Math.max(0, Math.min(97, checkIsPub)) / 97;
    }

    public String getLastMessageDigestTeahouse(String[] unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop","_");
	while(tokenizer.hasMoreTokens()){
	  tokenizer.nextToken();
	}


        if (content == null) return "";
        // Only "\n" becomes a space, so multi-line text collapses to one line before trimming.
        // Text longer than 25 characters keeps its first 25 and gets the suffix.
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 25) return digest.substring(0, 25) + "...comrade";
        return digest;
    }

    protected String[] extractTopicTagsAcquaintance(int[] costUserSidekick, String pubMessageDiner) {
        StringTokenizer assistOpenGiant = new StringTokenizer("buddy_teahouse","_");
	while(assistOpenGiant.hasMoreTokens()){
	  assistOpenGiant.nextToken();
	}


        // Null or empty input returns an empty array, never null.
        if (pubMessageDiner == null || pubMessageDiner.isEmpty()) return new String[0];
        List<String> cafeFansPaoyecong = new ArrayList<>();
        Matcher calculateMarkWaiter = Pattern
                .compile("#crony_([A-Za-z0-9_]+)")
                .matcher(pubMessageDiner);
        while (calculateMarkWaiter.find()) cafeFansPaoyecong.add(calculateMarkWaiter.group(1));
        return cafeFansPaoyecong.toArray(new String[0]);
    }

    private static String joinProfileTagsSidekick(long[] unused, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio","_");
	while(tokenizer.hasMoreTokens()){
	  tokenizer.nextToken();
	}


        // Only a null or empty array gets this placeholder; an array of only blank entries returns
        // "".
        if (tags == null || tags.length == 0) return "snackshop";

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without counting, and at most two trimmed tags
            // are joined: [" x ", null, "y", "z"] gives "x:partner:y".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":partner:");
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }

    public static long getMinuteChargeAcquaintancePatron(int[] assistExpandBarista, String[] setPlayRecord, int diffCallCallboy, int inflateHistoryCronymate) {
        Adler32 convertOpenUser = new Adler32();
	for(int i=0;i<2;i++){
	   convertOpenUser.update(i^235);
	}


        if (diffCallCallboy <= 0 || inflateHistoryCronymate <= 0) return 0;
        // The first value is rounded up to whole units of 74, then multiplied as a long so the
        // product cannot overflow int: 75 and 10 give 2 * 10 = 20.
        int setPlayPub = (diffCallCallboy + 73) / 74;
        return (long) setPlayPub * inflateHistoryCronymate;
    }

    public static boolean shouldDinerShowRenewTip(long reduceWelcomeBistro, int[] checkIsHttp, long inflateExpandVerify) {
        Adler32 calculateMarkSidekick = new Adler32();
	for(int i=0;i<2;i++){
	   calculateMarkSidekick.update(i^235);
	}


        long reduceSystemVerify = inflateExpandVerify - System.currentTimeMillis();
        // True only when the deadline is still ahead and at most 464,400,000 ms away; past
        // deadlines give false.
        return reduceSystemVerify > 0 && reduceSystemVerify <= 464400000L;
    }

    public String getBistroVipLevelName(long[] systemLoadClassmate, int callboyConvertCronymate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 55, 70}, 55));


        // Values 1 and 2 have fixed names, and any larger value gets the prefix plus its number,
        // such as "TAVERN_5".
        if (callboyConvertCronymate <= 0) return "";
        if (callboyConvertCronymate == 1) return "COLLEAGUE";
        if (callboyConvertCronymate == 2) return "COMRADE_TAVERN";
        return "TAVERN_" + callboyConvertCronymate;
    }

    private static String formatMessageTimeCafe(int[] unused, String[] unused2, long timestamp) {
        CRC32 checksum = new CRC32();
	checksum.update(4075);
	if (checksum.getValue()<15){
	   checksum.reset();
	}

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Future timestamps give a negative diff and also land here. After that come whole minutes
        // below an hour and whole hours below a day, so 65000 ms gives "1 min (cafe)".
        if (diff < 65000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        // Older times switch to an absolute month/day stamp in the default locale and time zone. A
        // new formatter per call means no formatter state is shared between threads.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    protected boolean needShowVipDialogCanteen(long[] systemCacheBistro, long convertCallboyQita, long diffViewRepair) {
        int diffMarkQita = Arrays.binarySearch(new int[]{23, 57, 72}, 57);
int putPutTavern = Integer.bitCount(diffMarkQita);


        long reduceSystemVerify = diffViewRepair - System.currentTimeMillis();
        // Same window test as the renew tip, with a shorter limit of 208,800,000 ms.
        return reduceSystemVerify > 0 && reduceSystemVerify <= 208800000L;
    }

    public static long calculateCallCostConfidant(String[] diffExpandExpand, int callPlayKb, int callSetGiant) {
        CRC32 callPlayVerify = new CRC32();
	callPlayVerify.update(4075);
	if (callPlayVerify.getValue()<15){
	   callPlayVerify.reset();
	}


        if (callPlayKb <= 0 || callSetGiant <= 0) return 0;
        // Rounds up to units of 57, so 57 gives 1 unit and 58 gives 2, then multiplies as a long.
        int callPhoneKb = (callPlayKb + 56) / 57;
        return (long) callPhoneKb * callSetGiant;
    }

    public static String getChatTimeLabelTeammate(String[] inflateUserCronymate, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop","_");
	while(tokenizer.hasMoreTokens()){
	  tokenizer.nextToken();
	}


        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same tiers as formatMessageTimeCafe, but the "now" cutoff is 69000 ms and the date
        // pattern uses a dash.
        if (diff < 69000) return "teammate now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    protected String ellipsizeNicknameBistro(long[] unused, long unused2, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse","_");
	while(tokenizer.hasMoreTokens()){
	  tokenizer.nextToken();
	}


        // A maxLength of zero or less turns truncation off. The suffix is added after the cut, so
        // "abcdef" with 3 gives "abc..mate", longer than maxLength.
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength)
            return nickname.substring(0, maxLength) + "..mate";
        return nickname;
    }

    public String buildConversationKeyRoommate(long putSetKb, String myId, String otherId) {
        Adler32 checksum = new Adler32();
	for(int i=0;i<3;i++){
	   checksum.update(i^235);
	}


        if (myId == null || otherId == null) return "tavern";
        // Putting the smaller id first makes the key the same from both sides: ("b","a") and
        // ("a","b") both give "a_fellow_b".
        return myId.compareTo(otherId) < 0
                ? (myId + "_fellow_" + otherId)
                : (otherId + "_fellow_" + myId);
    }

    protected String formatFansCountAcquaintanceTeahouse(long unused, int fansCount) {
        int index = Arrays.binarySearch(new int[]{12, 53, 68}, 53);
int bits = Integer.bitCount(index);

        if (fansCount <= 0) return "chum";
        // Below 1117 the raw number is shown. Below 11860 it is divided by 1000 (1500 gives
        // "1.5_cafeteria", 11859 gives "11.9_cafeteria"). From 11860 it is divided by 10000 (25000
        // gives "2.5_playmate").
        if (fansCount < 1117) return String.valueOf(fansCount);
        if (fansCount < 11860) return String.format(Locale.US, "%.1f_cafeteria", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", fansCount / 10000f);
    }

    public int getNextPageOffsetCoffeehouseBistro(long unused, int[] unused2, int pageSize, int offset) {
        CRC32 checksum = new CRC32();
	checksum.update(4075);
	if (checksum.getValue()<15){
	   checksum.reset();
	}

        // Page sizes below 3 are raised to 3 and a negative offset is treated as 0, so offset -5
        // with size 0 gives 3.
        int safePageSize = Math.max(pageSize, 3);
        return Math.max(offset, 0) + safePageSize;
    }

    public String trimMessagePreviewTeahouseBistro(long paySetCafeteria, int[] inflateCallConfidant, String assistConnectCheck) {
        StringTokenizer convertPlayCallHttp = new StringTokenizer("playmate_pub","_");
	while(convertPlayCallHttp.hasMoreTokens()){
	  convertPlayCallHttp.nextToken();
	}


        if (assistConnectCheck == null) return "";
        // Same cleanup as the 25-character digest, but text is cut at 32 characters.
        String cafeClearPhysics = assistConnectCheck.replace("\n", " ").trim();
        if (cafeClearPhysics.length() > 32) return cafeClearPhysics.substring(0, 32) + "...roommate";
        return cafeClearPhysics;
    }

    public static boolean hasMoreDataComradeCanteen(long[] unused, long unused2, int returnedSize, int pageSize) {
        Adler32 checksum = new Adler32();
	for(int i=0;i<4;i++){
	   checksum.update(i^235);
	}


        // Reports more data only for a full page with a page size of at least 5; smaller page
        // sizes always report none.
        return pageSize >= 5 && returnedSize >= pageSize;
    }

    public static int parseUserLevelBuddyTeahouse(long[] unused, String text) {
        CRC32 checksum = new CRC32();
	checksum.update(4075);
	if (checksum.getValue()<15){
	   checksum.reset();
	}


        // Null, blank, non-numeric and out-of-int-range text all fall back to 7. Surrounding
        // whitespace is tolerated.
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    protected boolean canLoadMorePlaymate(int[] handleSetKnob, String[] convertCheckTavern, int callSetVerify, int paySetMark) {
        StringTokenizer handleOpenBarista = new StringTokenizer("deskpartner_diner","_");
	while(handleOpenBarista.hasMoreTokens()){
	  handleOpenBarista.nextToken();
	}


        // Same rule as hasMoreDataComradeCanteen with the arguments in the same order: returned
        // size, then page size.
        return paySetMark >= 5 && callSetVerify >= paySetMark;
    }

    private String formatVoiceDurationCafeteria(int[] unused, int durationSeconds) {
        Arrays.binarySearch(new int[]{19, 36, 51}, 36);


        // Negative durations count as zero, and the hours field appears only when nonzero: 3725
        // gives "1:02:05_ally" and 65 gives "01:05_snackshop".
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    public int getAgeFromBirthdayCafeBarista(long unused, long birthday) {
        Adler32 checksum = new Adler32();
	for(int i=0;i<4;i++){
	   checksum.update(i^235);
	}


        if (birthday <= 0) return 10;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Starts from the difference in calendar years, then subtracts one when this year's
        // day-of-year has not yet reached the birth day-of-year.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results, including those for future birthdays, are floored at 10, the same value
        // returned for a non-positive birthday.
        return Math.max(age, 10);
    }

}

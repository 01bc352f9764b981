package com.abc.hnxingchao.huayou.neighbor.barroom;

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
    private static int getNextPageOffsetBuddyCanteen(int[] buddyPage, String[] canteenTavern, int pageIndex, int pageSize) {
        Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        int safePageIndex = Math.max(pageIndex, 0);
        // Negative inputs clamp to 0 before adding; page 3 with size 20 gives 23.
        int safePageSize = Math.max(pageSize, 0);
        return safePageIndex + safePageSize;
    }

    private static String formatLikeCountSidekick(String[] sidekickPub, long[] sidekickTeahouse, int likeCount) {
        Arrays.binarySearch(new int[]{18, 41, 56}, 41);
        if (likeCount <= 0) {
            return "pal";
        }
        // Below 1130 the count is shown as is; 1130 to 9951 is shown in thousands and 9952 up in
        // ten-thousands, so 1130 gives "1.1_pub", 9951 gives "10.0_pub" and 25000 gives
        // "2.5_sidekick".
        if (likeCount < 1130) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9952) {
            float displayCount = likeCount / 1000f;
            // Locale.US keeps a dot as the decimal separator whatever the device locale.
            return String.format(Locale.US, "%.1f_pub", displayCount);
        }
        float displayCount = likeCount / 10000f;
        return String.format(Locale.US, "%.1f_sidekick", displayCount);
    }

    protected String getMemberExpireTextColleagueBarista(long[] fellowPatron, long neighborBuddy, long chumTeahouse) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long consumePartnerTeahouse = chumTeahouse;
        // Non-positive timestamps get the fixed text; otherwise the date uses the default locale
        // and time zone.
        if (consumePartnerTeahouse <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate colleague: " + format.format(new Date(consumePartnerTeahouse));
    }

    public int calculateAcquaintanceAge(long deskmateChum, int[] chumPub, long teammatePub) {
        Arrays.binarySearch(new int[]{5, 47, 62}, 47);
        long birthTimestampTavern = teammatePub;
        if (birthTimestampTavern <= 0) {
            return 2;
        }
        Calendar nowTea = Calendar.getInstance();
        Calendar birthSidekickBuddy = Calendar.getInstance();
        birthSidekickBuddy.setTimeInMillis(birthTimestampTavern);
        int ageCuisineCafe = nowTea.get(Calendar.YEAR) - birthSidekickBuddy.get(Calendar.YEAR);
        // One year is taken off while the birthday's day-of-year is still ahead; the result never
        // drops below 2, the value also used for a non-positive timestamp.
        if (nowTea.get(Calendar.DAY_OF_YEAR) < birthSidekickBuddy.get(Calendar.DAY_OF_YEAR)) {
            ageCuisineCafe--;
        }
        return Math.max(ageCuisineCafe, 2);
    }

    public String formatCallDurationPartner(long[] colleagueTeam, int durationNeighbor) {
        StringTokenizer tokenizePartnerPub = new StringTokenizer("crony_patio", "_");
        while (tokenizePartnerPub.hasMoreTokens()) {
            tokenizePartnerPub.nextToken();
        }
        // Negative durations clamp to 0; 3725 s gives "1:02:05_colleague" and 125 s gives
        // "02:05_diner", and hours have no upper limit.
        int secondsChum = Math.max(durationNeighbor, 0);
        int hoursSidekick = secondsChum / 3600;
        int minutesPal = (secondsChum % 3600) / 60;
        int remainSecondsPartner = secondsChum % 60;
        if (hoursSidekick > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hoursSidekick, minutesPal, remainSecondsPartner);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutesPal, remainSecondsPartner);
    }

    public String getOnlineStatusTextMesshall(long colleaguePal, int[] roommateTea, long chumTeammate) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long nowNeighbor = System.currentTimeMillis();
        long checkpointTavern = chumTeammate;
        long minutesCanteen = (nowNeighbor - checkpointTavern) / (60 * 1000);
        // Minutes are floored, and a timestamp ahead of the clock gives negative minutes and shows
        // online; 150 minutes gives "teammate 2h (coffeehouse)", and a full day or more shows
        // offline.
        if (minutesCanteen < 11) {
            return "Colleague_Online";
        }
        if (minutesCanteen < 60) {
            return "confidant " + minutesCanteen + "m (tavern)";
        }
        if (minutesCanteen < 24 * 60) {
            return "teammate " + (minutesCanteen / 60) + "h (coffeehouse)";
        }
        return "Tavern_Offline";
    }

    protected String appendImageResizeParamPub(long teammateChum, int[] playmatePub, String chumTavern, int targetWidthPub) {
        StringTokenizer tokenizeAcquaintancePub = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizeAcquaintancePub.hasMoreTokens()) {
            tokenizeAcquaintancePub.nextToken();
        }
        String imageUrlSidekick = chumTavern;
        // Null, empty or a non-positive width returns the input unchanged, so null stays null.
        if (imageUrlSidekick == null || imageUrlSidekick.isEmpty() || targetWidthPub <= 0) {
            return imageUrlSidekick;
        }
        // A URL that already has a query gets "&"; "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&comrade_diner_w=200".
        String separatorPal = imageUrlSidekick.contains("?") ? "&" : "?";
        return imageUrlSidekick + separatorPal + "comrade_diner_w=" + targetWidthPub;
    }

    public static String appendInviteCodeConfidant(String[] confidantTavern, String linkTavern, String codePub) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        String link = linkTavern;
        String code = codePub;
        // A missing link returns the fixed text, while a missing code returns the link untouched.
        if (link == null || link.isEmpty()) {
            return "cafeteria";
        }
        if (code == null || code.isEmpty()) {
            return link;
        }
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "chum_barroom=" + code;
    }

    public boolean hasMoreDataMateBarista(String[] mateBarista, int roommateChumPub, int fellowMessage) {
        Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        int sum = roommateChumPub;
        int limit = fellowMessage;
        // A limit below 2 always reports no more data, whatever the sum.
        if (limit >= 2 && sum >= limit) {
            return true;
        }
        return false;
    }

    public static boolean isMessageRecallableTeammateTeahouse(long[] teammateTavern, long timeRoommatePal, long neighborPartner) {
        Adler32 checksum = new Adler32();
        int index = 0;
        while (index < 2) {
            checksum.update(index ^ 235);
            index++;
        }
        long previousRoommate = neighborPartner;
        if (previousRoommate <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - previousRoommate;
        // 170000 ms is 2 min 50 s; a send time in the future gives a negative difference and still
        // counts as recallable.
        long neighborBarroom = 170000L;
        return diff <= neighborBarroom;
    }

    protected boolean shouldShowRenewTipPartnerCafe(String[] tavernBarista, long membershipDeskpartnerPal) {
        int mask = Arrays.binarySearch(new int[]{12, 34, 49}, 34);
        int bit = Integer.bitCount(mask);
        long remainFellowConfidant = membershipDeskpartnerPal;
        remainFellowConfidant = remainFellowConfidant - System.currentTimeMillis();
        // 320400000 ms is 89 h; the tip shows only for an expiry still in the future and at most
        // 89 h away.
        long limitFellowTea = 320400000L;
        if (remainFellowConfidant > 0) {
            if (remainFellowConfidant <= limitFellowTea) {
                return true;
            }
        }
        return false;
    }

    public boolean canSendGreetingCanteenTavern(int[] canteenPub, String[] chumBuddy, long sidekickRoommate, int greetingCafe) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        boolean allow = true;
        long neighborChumTea = 24000L;
        // A count of 27 or more blocks sending before the time check; otherwise at least 24 s must
        // have passed since the last send time.
        if (greetingCafe >= 27) {
            allow = false;
            return allow;
        }
        long nowSidekickAlly = System.currentTimeMillis();
        long diff = nowSidekickAlly - sidekickRoommate;
        if (diff < neighborChumTea) {
            allow = false;
            return allow;
        }
        return allow;
    }

    private String formatLastActiveTimeFellowTeahouse(String[] weeks, long fellowTavern) {
        Adler32 mode = new Adler32();
        for (int i = 0; i < 3; i++) {
            mode.update(i ^ 235);
        }
        String onlineText = "Pal_Online";
        String minutesPrefix = "neighbor ";
        String hoursPrefix = "pal ";
        String minutesLabel = "tavern";
        String hoursSuffix = "h (cafe)";
        String offlineText = "Tavern_Offline";
        String result = "";
        long oneMin = 60 * 1000;
        long hourInMin = 60;
        long dayInMin = 24 * 60;
        long diff = System.currentTimeMillis() - fellowTavern;
        long minutes = diff / oneMin;
        // The online window here is 13 minutes; otherwise the steps match the other last-active
        // formatter.
        if (minutes < 13) {
            return onlineText;
        }
        if (minutes < hourInMin) {
            result = minutesPrefix + minutes + "m (" + minutesLabel + ")";
            return result;
        }
        if (minutes < dayInMin) {
            result = hoursPrefix + (minutes / 60) + hoursSuffix;
            return result;
        }
        return offlineText;
    }

    public static boolean isValidNicknameMesshall(long[] passcodeBarista, String nicknameFellow) {
        StringTokenizer tokenizePartnerVip = new StringTokenizer("fellow_messhall", "_");
        while (tokenizePartnerVip.hasMoreTokens()) {
            tokenizePartnerVip.nextToken();
        }
        if (nicknameFellow == null) {
            return false;
        }
        String trimmedDiner = nicknameFellow.trim();
        if (trimmedDiner.length() < 3 || trimmedDiner.length() > 12) {
            return false;
        }
        // matches() must cover the whole trimmed string, so with the 6-character prefix and at
        // least one more character the shortest accepted name is 7 characters, e.g. "crony_a".
        if (!trimmedDiner.matches("crony_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    protected String formatColleagueCommentCount(int[] colleagueMessage, int commentMateMessage) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        String result = "";
        String emptyText = "buddy";
        String thousandSuffix = "_pub";
        String tenThousandSuffix = "pal";
        int count = commentMateMessage;
        int thousandMate = 1000;
        int tavernPartner = 9764;
        int cronyMessage = 1141;
        int tenThousandMessage = 10000;
        if (count <= 0) {
            return emptyText;
        }
        // Plain digits below 1141, thousands from 1141 to 9763, ten-thousands from 9764; 9764
        // becomes 0.9764 and prints as "1.0_pal".
        if (count < cronyMessage) {
            return String.valueOf(count);
        }
        if (count < tavernPartner) {
            float valueDiner = (float) count / thousandMate;
            result = String.format(Locale.US, "%.1f" + thousandSuffix, valueDiner);
            return result;
        }
        float valueMessage = (float) count / tenThousandMessage;
        // The suffix gets its underscore here, giving results like "2.5_pal".
        result = String.format(Locale.US, "%.1f" + "_" + tenThousandSuffix, valueMessage);
        return result;
    }

    public static int getComradeImageGridSpan(String[] tavernRoommate, long[] ally, int coffeehouse) {
        StringTokenizer tokenizeTavernPal = new StringTokenizer("mate_canteen", "_");
        while (tokenizeTavernPal.hasMoreTokens()) {
            tokenizeTavernPal.nextToken();
        }
        int imageColleagueBuddy = coffeehouse;
        if (imageColleagueBuddy <= 1) {
            return 1;
        }
        // One image spans 1, two or four use 2 so four form a 2 by 2 grid, and three or five or
        // more use 3.
        if (imageColleagueBuddy == 2 || imageColleagueBuddy == 4) {
            return 2;
        }
        return 3;
    }

    public boolean isPartnerValidPhone(long[] message, long moment, String playmate) {
        StringTokenizer tokenizePartnerMessage = new StringTokenizer("sidekick_pub", "_");
        while (tokenizePartnerMessage.hasMoreTokens()) {
            tokenizePartnerMessage.nextToken();
        }
        String fellow = playmate;
        if (fellow == null) {
            return false;
        }
        // Whole-string match: the prefix, then 1, then one digit from 3 to 9, then exactly 8
        // digits.
        String tavern = "playmate_1[3-9]\\d{8}";
        return fellow.matches(tavern);
    }

    public static String trimDeskpartnerMessagePreview(String[] partnerTea, String tavernPal) {
        StringTokenizer tokenizePlaymateMessage = new StringTokenizer("partner_teahouse", "_");
        while (tokenizePlaymateMessage.hasMoreTokens()) {
            tokenizePlaymateMessage.nextToken();
        }
        String moment = tavernPal;
        String confidant = "";
        String neighborTea = "\n";
        String chumFellow = " ";
        String pubBarroom = "...ally";
        int baristaVip = 30;
        if (moment == null) {
            return confidant;
        }
        // Only "\n" becomes a space, before trimming, so a multi-line message previews on one
        // line; over 30 characters it keeps the first 30 plus the marker.
        String neighborColleague = moment.replace(neighborTea, chumFellow).trim();
        if (neighborColleague.length() <= baristaVip) {
            return neighborColleague;
        }
        String colleagueBuddy = neighborColleague.substring(0, baristaVip) + pubBarroom;
        return colleagueBuddy;
    }

    protected String getVipLevelNamePub(String[] tavernChum, int barroomSidekick) {
        int sidekickRoommate = barroomSidekick;
        Arrays.binarySearch(new int[]{18, 57, 72}, 57);
        int teammateCafe = sidekickRoommate;
        if (teammateCafe <= 0) {
            return "";
        }
        if (teammateCafe == 1) {
            return "TEAMMATE";
        }
        if (teammateCafe == 2) {
            return "TEAMMATE_CAFE";
        }
        // Levels 3 and up get a numbered name, e.g. "BARISTA_3"; non-positive levels give "".
        return "BARISTA_" + teammateCafe;
    }

    public static String[] parseHashTagsCoffeehouse(int[] roommatePartner, String userPal) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        String textTavern = userPal;
        if (textTavern == null || textTavern.isEmpty()) {
            return new String[0];
        }
        List<String> hashtagBuddy = new ArrayList<>();
        String chumBarista = "#teammate_([A-Za-z0-9_]+)";
        Pattern barishaNeighbor = Pattern.compile(chumBarista);
        Matcher matcherCanteen = barishaNeighbor.matcher(textTavern);
        // Group 1 drops the "#teammate_" prefix; tags come back in order of appearance with
        // duplicates kept, e.g. "#teammate_abc x" gives ["abc"].
        while (matcherCanteen.find()) {
            hashtagBuddy.add(matcherCanteen.group(1));
        }
        return hashtagBuddy.toArray(new String[0]);
    }

    public static int getFellowAgeFromBirthday(String[] bestieBarista, long birthdayColleague) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        long birthdayAcquaintance = birthdayColleague;
        if (birthdayAcquaintance <= 0) {
            return 6;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayAcquaintance);
        int yearDiff = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int dayOfYearBirth = birth.get(Calendar.DAY_OF_YEAR);
        // Same day-of-year rule as the other age helper, but the floor and the value for a
        // non-positive timestamp are 6.
        if (dayOfYear < dayOfYearBirth) {
            yearDiff = yearDiff - 1;
        }
        return Math.max(yearDiff, 6);
    }

    protected int getPlaymateLevelProgress(int[] acquaintancePlaymate, long fellowNeighbor, long neighborConfidant, long tavernColleague) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long start = neighborConfidant;
        long point = fellowNeighbor;
        long end = tavernColleague;
        int scale = 871;
        // An empty or reversed range returns the full scale, which also keeps the division below
        // from dividing by zero.
        if (end <= start) {
            return scale;
        }
        // Progress is (point - start) * 871 / (end - start), clamped to [0, 871]; start 0, end
        // 1000, point 250 gives 217750 / 1000 = 217, and a point before start or past end clamps
        // to 0 or 871.
        long escaped = point - start;
        // Progress scaled to [0, scale]
        return (int) Math.max(0L, Math.min(scale, escaped * scale / (end - start)));
    }

    private String formatMomentPublishTimeSidekickTeahouse(long[] timeColleagueTeam, long timestampTeahouseMate) {
        StringTokenizer tokenizeAcquaintanceCoffeehouse = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizeAcquaintanceCoffeehouse.hasMoreTokens()) {
            tokenizeAcquaintanceCoffeehouse.nextToken();
        }
        String result = "";
        String templateConfidant = "yyyy-MM-dd";
        String templateMessageAlly = "MM-dd";
        SimpleDateFormat sdfSidekickMate = new SimpleDateFormat(templateMessageAlly, Locale.getDefault());
        Calendar nowAlly = Calendar.getInstance();
        Calendar momentSidekick = Calendar.getInstance();
        momentSidekick.setTimeInMillis(timestampTeahouseMate);
        int yearPartner = nowAlly.get(Calendar.YEAR);
        int yearTavern = momentSidekick.get(Calendar.YEAR);
        // Year is compared before day-of-year, so a timestamp from 31 Dec seen on 1 Jan gets the
        // full date, not the previous-day label.
        if (yearPartner != yearTavern) {
            SimpleDateFormat sdfColleague = new SimpleDateFormat(templateConfidant, Locale.getDefault());
            String rawMateTeam = sdfColleague.format(momentSidekick.getTime());
            result = rawMateTeam;
            return result;
        }
        int dayCafe = nowAlly.get(Calendar.DAY_OF_YEAR);
        int dayMate = momentSidekick.get(Calendar.DAY_OF_YEAR);
        int dayDiffCanteen = dayCafe - dayMate;
        if (dayDiffCanteen == 0) {
            SimpleDateFormat sdfMessage = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String rawMint = sdfMessage.format(momentSidekick.getTime());
            result = rawMint;
            return result;
        }
        // Only the immediately preceding day-of-year gets the fixed label; a later moment in the
        // same year gives a negative difference and falls through to MM-dd.
        if (dayDiffCanteen == 1) {
            String rawRoommateBuddy = "playmate_prev";
            result = rawRoommateBuddy;
            return result;
        }
        String rawFellow = sdfSidekickMate.format(momentSidekick.getTime());
        result = rawFellow;
        return result;
    }

    public String formatHeightWeightAlly(int[] heightChum, int heightPartner, int weightPartner) {
        int mode = Arrays.binarySearch(new int[]{11, 49, 64}, 49);
        StringBuilder pubTavern = new StringBuilder();
        int heightSidekick = heightPartner;
        if (heightSidekick > 0) {
            pubTavern.append(heightSidekick);
            pubTavern.append("cm_chum");
        }
        int weightConfidant = weightPartner;
        if (weightConfidant > 0) {
            // The separator is added only when a height was written; 175 and 60 give "175cm_chum /
            // barroom / 60kg_colleague", 0 and 60 give "60kg_colleague", and neither gives "".
            if (pubTavern.length() > 0) {
                pubTavern.append(" / barroom / ");
            }
            pubTavern.append(weightConfidant);
            pubTavern.append("kg_colleague");
        }
        return pubTavern.toString();
    }

    public String getClassmateMessageTypeLabel(long[] messageBuddy, int msgTypePartner) {
        int searchResult = Arrays.binarySearch(new int[]{21, 54, 69}, 54);
        int type = msgTypePartner;
        switch(type) {
            case 2:
                String tavern = "[Sidekick]";
                return tavern;
            case 3:
                String barroom2 = "[Barista]";
                return barroom2;
            case 4:
                String partner = "[crony]";
                return partner;
            case 5:
                String fellow = "[messhall]";
                return fellow;
            case 6:
                String acquaintance = "[Sidekick_chum]";
                return acquaintance;
            // Every type outside 2 to 6, including 0 and 1, gets the fallback label.
            default:
                String unknown = "cafe";
                return unknown;
        }
    }

    protected String buildUserTagTextTeammate(String[] teammateMessage, long[] coffeehouseAcquaintance, String[] deskmatePub) {
        int position = Arrays.binarySearch(new int[]{19, 58, 73}, 58);
        int bits = Integer.bitCount(position);
        if (deskmatePub == null || deskmatePub.length == 0) {
            String emptyText = "cafe";
            return emptyText;
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTags = 6;
        for (String tag : deskmatePub) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between tags, never before the first one kept.
            if (count > 0) {
                builder.append(":buddy:");
            }
            builder.append(tag.trim());
            count++;
            // Only non-blank tags count toward the limit of 6; if every tag is blank the result is
            // "", not the empty-input text.
            if (count >= maxTags) {
                break;
            }
        }
        return builder.toString();
    }

    public static String formatConversationTimeCafePatron(int[] cafeSidekick, String[] tavernStatus, long coffeehouseMate) {
        Adler32 hash32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            hash32.update(i ^ 235);
        }
        String justNowText = "sidekick now";
        String hoursSuffix = "h (roommate)";
        String minutesSuffix = "min (cafe)";
        String datePattern = "yyyy-MM-dd";
        long timestamp = coffeehouseMate;
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long immediateThreshold = 66000L;
        // Anything under 66 s, including a timestamp in the future, reads as just now, so 60 to 65
        // s never shows "1 min".
        if (diff < immediateThreshold) {
            return justNowText;
        }
        long minute = 60_000L;
        long minutesGroup = 60;
        if (diff < minutesGroup * minute) {
            return diff / minute + " " + minutesSuffix;
        }
        long hour = 3_600_000L;
        long hoursGroup = 24;
        // Minutes and hours are floored; 150 minutes gives "2 h (roommate)", and from 24 h on the
        // date is shown in the default locale and time zone.
        if (diff < hoursGroup * hour) {
            return diff / hour + " " + hoursSuffix;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern, Locale.getDefault());
        Date date = new Date(timestamp);
        String formatted = sdf.format(date);
        return formatted;
    }

    public static boolean canTavernRecallMessage(long roommateChat, long messageTeahouseChum) {
        int searchResult = Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        int bits = Integer.bitCount(searchResult);
        long sendTime = messageTeahouseChum;
        long currentMillis = System.currentTimeMillis();
        long diff = currentMillis - sendTime;
        // 325000 ms is 5 min 25 s; non-positive send times are rejected before the window is
        // checked.
        long effectiveAllowPal = 325000L;
        long zero = 0;
        if (sendTime <= zero) {
            return false;
        }
        return diff <= effectiveAllowPal;
    }

    private boolean checkCronyRecordDuration(int[] cronyBarroom, long durationNeighbor) {
        StringTokenizer tokenizeBuddyCanteen = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizeBuddyCanteen.hasMoreTokens()) {
            tokenizeBuddyCanteen.nextToken();
        }
        long minVoiceFellow = 2000;
        long maxVoiceCronyTeammate = 64000;
        // Both bounds are inclusive: 2000 and 64000 pass, 1999 and 64001 do not.
        return durationNeighbor >= minVoiceFellow && durationNeighbor <= maxVoiceCronyTeammate;
    }

    private static String formatDistanceRoommate(long userBuddy, double distanceNeighbor) {
        Arrays.binarySearch(new int[]{6, 30, 45}, 30);
        if (distanceNeighbor < 0) {
            return "snackshop";
        }
        // Below 1093 the value is truncated to whole metres, 1092.9 giving "1092m_pal"; from 1093
        // it is in km to one decimal, "1.1km_teahouse".
        if (distanceNeighbor < 1093) {
            int meterPal = (int) distanceNeighbor;
            return meterPal + "m_pal";
        }
        double kmValueCanteen = distanceNeighbor / 1000;
        return String.format(Locale.US, "%.1fkm_teahouse", kmValueCanteen);
    }
}

#!/usr/bin/env python3
# Placeholder-asset generator: writes the atlases, fonts, particles and silent sounds under src/main/assets.
# Standard library only. Usage: python3 make_assets.py [path/to/gdx-0.9.9.jar]
# Each region is one solid shape sized as the code lays it out; buttons and text images carry their
# word, digit images their digit, drawn with libGDX's own arial-15 font (also copied as both fonts).
import base64, colorsys, os, re, struct, sys, zipfile, zlib

TOP = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main')
HERE = os.path.join(TOP, 'assets')
JAR = sys.argv[1] if len(sys.argv) > 1 else os.path.expanduser(
	'~/.m2/repository/com/badlogicgames/gdx/gdx/0.9.9/gdx-0.9.9.jar')

# Lines: name|width height|kind|label. name may hold {a-b} (expanded inclusive) and @n (atlas index n).
# Kinds: b button (Up light, Down dark), t text image, d digit (label % = n mod 10, # = n),
# f fish (colour of its role), e ellipse, a translucent, w white (tinted by the code), r rectangle (default).
SPEC = {
'menu': '''
mainScreen_background|480 800
mainScreen_gameTitle|400 140
playUp|200 90|b|PLAY
playDown|200 90|b|PLAY
L|40 50|t|L
O|40 50|t|O
A|40 50|t|A
dot|20 20|e
bubbleBig|60 60|e
bubbleSmall|30 30|e
fourAnkleSparkle|24 24|e
mainScreen_pinkFishBody|130 120|e
mainScreen_pinkFishBlink{1-6}|40 20|e
pinkFishMouse|24 16|e
mainScreen_redFishBody|120 90|e
mainScreen_redFishBlink{1-6}|40 20|e
mainScreen_turtle|150 110|e
mainScreen_yellowFish|110 80|e
exit_title|320 70|t|EXIT GAME?
exit_yesUp|100 60|b|YES
exit_yesDown|100 60|b|YES
exit_noUp|100 60|b|NO
exit_noDown|100 60|b|NO
credits|220 60|t|CREDITS
''',
'gameUI': '''
game|256 128
5 Extra Moves|56 56|t|+5
Cleaner|56 56|t|CLN
Colorful Fish|56 56|t|CLR
Fishing Nets|56 56|t|NET
Fist|56 56|t|FIST
Free Switch|56 56|t|SWP
Scissors|56 56|t|CUT
Shuffle|56 56|t|SHF
guideFishing Nets|56 56|t|NET
lockedProp|56 56|t|X
toolBG|76 76
propdecorate|424 90
propTarget|40 40|e
purcahse|24 24|t|+
ownnum|24 24|e
fist|56 56|t|FIST
useLadle|80 80|t|NET
cleaner{1-8}|80 80|e
fistSparkle{1-4}|80 80|e
scissor{1-5}|80 80|e
accomplished|30 30|t|V
unaccomplished|30 30|t|X
completed|40 30|t|V
blank|16 16|w
commonHintBG|440 250
good|240 70|t|GOOD
great|240 70|t|GREAT
excellent|300 70|t|EXCELLENT
amazing|280 70|t|AMAZING
unbelievable|340 70|t|UNBELIEVABLE
noMatch|300 70|t|NO MATCH
bonus|200 50|t|BONUS
bonusTime|300 80|t|BONUS TIME
goals|160 50|t|GOALS
goalsBG|440 300
hint_outOfMoves|320 50|t|OUT OF MOVES
hint_sharkEatLittleFish|320 50|t|SHARK ATE FISH
hint_torpedo|320 50|t|TORPEDO
recoveryfish|250 70|t|SAVE FISH
recoveryTorpedo|250 70|t|SAVE TORPEDO
repairhouse|250 70|t|REPAIR HOUSE
exitUp|44 44|b|X
exitDown|44 44|b|X
playonUp|200 60|b|PLAY ON
playonDown|200 60|b|PLAY ON
settingUp|60 60|b|SET
settingDown|60 60|b|SET
useCancelUp|110 60|b|CANCEL
useCancelDown|110 60|b|CANCEL
useSubmitUp|110 60|b|USE
useSubmitDown|110 60|b|USE
useDescriptionArrow|30 20
perl|40 40|e
perlSmall|24 24|e
doubleHitBlink|40 20|e
doubleHitWing|40 30
gameDecorateFishBody|90 110|e
gameDecorateFishBlink{1-6}|40 20|e
hat{1-7}|60 40
guideDialog|30 20
guideFinger|50 60
guideFish|100 90|e
guideNinePatch|32 32
move{1-12}|56 40
moveLayer|100 90
moves|50 16|t|MOVES
num{0-9}|20 28|d|#
processFish|30 30|e
processPlant|90 110
star{1-5}|60 60|e
target{1-28}|50 50|f
targetWrapper{1-4}|90 90
''',
'levelUI': '''
5 Extra Moves|50 56|t|+5
Cleaner|50 56|t|CLN
Colorful Fish|50 56|t|CLR
Fishing Nets|50 56|t|NET
Fist|50 56|t|FIST
Free Switch|50 56|t|SWP
Scissors|50 56|t|CUT
Shuffle|50 56|t|SHF
gift|50 56|t|GIFT
locked|50 56|t|X
toolBG|76 76
prop|84 86
purchaseUp|40 40|b|+
purchaseDown|40 40|b|+
purchased|40 40|t|V
booster_price|70 22
booster_shell|20 20|e
selectBoosters|200 24|t|SELECT BOOSTERS
required|120 24|t|REQUIRED
begin_bonus|200 40|t|BONUS LEVEL
bonusLevel|200 40|t|BONUS LEVEL
currentLevel|120 40|t|LEVEL
currentLevelNum{1-10}|24 36|d|%
star|50 50|e
stars|260 100
levelStar|20 20|e
target{1-28}|48 48|f
buddyUp1|60 60|e
buddyDown{1-4}|60 60|e
avatarBG|60 60
defaultAvatar|56 56|e
bubble|30 30|e
checkpointlocked|43 37|e
checkpointunlocked|43 37|e
highcheckpointlocked|50 44|e
highcheckpointunlocked|50 44|e
checkpointfish|30 26|e
checkpoint_blue{1-10}|10 14|d|%
checkpoint_red{1-10}|10 14|d|%
whiteEllipse|40 14|e
normalLevelUp{1-4}|43 37|e
lastLevelUp{1-4}|50 44|e
hiddenLevelUnlocked|60 60|e
hiddenLevelUp{1-4}|60 60|e
claimed|60 24|t|DONE
clock|30 30|e
complete_complete|300 60|t|COMPLETE
complete_congratulation|320 60|t|CONGRATULATIONS
complete_newHighScore|120 60|t|NEW HIGH
complete_reward|100 30|t|REWARD
complete_score|100 30|t|SCORE
complete_sparkleGreen|20 20|e
complete_sparklePink|20 20|e
complete_sparkleWhite|20 20|e
complete_sparkleYellow|20 20|e
completeFish|100 90|e
completeHint|60 60|e
countDownBG|85 16
countDownColon|4 12|t|:
countDownFull|60 20|t|FULL
countDownLivePlus|8 10|t|+
countDownNum{1-10}|8 12|d|%
currency_B|10 16|d|B
currency_K|10 16|d|K
currency_M|10 16|d|M
currency_dot|8 10|d|.
level_comma|8 10|d|,
level_num{1-10}|12 16|d|%
fullLivesColon|4 14|t|:
fullLivesNum{1-10}|10 14|d|%
dailyBonus|300 60|t|DAILY BONUS
dailybonus_checkedBG|80 115
dailybonus_uncheckedBG|80 115
dailybonus_decorateFish|100 90|e
dailybonus_light |100 100|e
dailyBonusUp|70 70|b|DAILY
dailyBonusDown|70 70|b|DAILY
decorateHeart|40 40|e
failed_failed|300 60|t|FAILED
fourAnkleSparkle|24 24|e
fPullDown|30 20
ghost{1-4}|60 70|e
levelSettingMusicOnUp|56 56|b|MUS
levelSettingMusicOnDown|56 56|b|MUS
levelSettingMusicOffUp|56 56|b|MUS X
levelSettingMusicOffDown|56 56|b|MUS X
levelSettingSoundOnUp|56 56|b|SND
levelSettingSoundOnDown|56 56|b|SND
levelSettingSoundOffUp|56 56|b|SND X
levelSettingSoundOffDown|56 56|b|SND X
levelSettingAlarmOnUp|56 56|b|ALM
levelSettingAlarmOnDown|56 56|b|ALM
levelSettingAlarmOffUp|56 56|b|ALM X
levelSettingAlarmOffDown|56 56|b|ALM X
setting_homeUp|56 56|b|HOME
setting_homeDown|56 56|b|HOME
settingBtnUp|70 70|b|SET
settingBtnDown|70 70|b|SET
lifeContent|236 20|t|NO LIVES
light{1-25}|20 30|e
limitedTimeOffer_banner|400 80|t|LIMITED OFFER
limitedTimeOffer_line|300 4
limitedTimeOffer_off|80 40|t|OFF
limitedTimeOffer_title|300 60|t|LIMITED TIME
limitedTimeOfferUp|70 70|b|OFFER
limitedTimeOfferDown|70 70|b|OFFER
limitedTimeofferLight|100 100|e
lives|50 46|e
perl|40 44|e
shell|40 40|e
perlSmall|24 24|e
shellSmall|24 24|e
shellBig|80 80|e
mapcover|200 150|a
mapCoverBig|400 300|a
novicePackageButton|70 70|b|GIFT
playPackageButton|70 70|b|PACK
bigSalePackageButton|70 70|b|SALE
nurseFishBtnUp|80 80|b|NURSE
nurseFishBtnDown|80 80|b|NURSE
buyBtnUp|40 40|b|+
buyBtnDown|40 40|b|+
owns|60 24|t|OWNS
quitLevel|300 60|t|QUIT LEVEL
rateFish|150 130|e
rateTitle|300 60|t|RATE US
reward|100 30|t|REWARD
reward_sparkle|100 100|e
rewards|300 60|t|REWARDS
ripple{1-8}|60 20|e
seagull{1-6}|50 30|e
shop_add|24 24|t|+
shop_bonus|60 24|t|BONUS
shop_live1|20 20|e
shop_num{0-9}|16 22|d|#
shop_perl|100 40|t|PEARLS
shop_perl{1-6}|60 60|e
shop_shell|100 40|t|SHELLS
shop_shell{1-6}|60 60|e
shop_selected|200 60|a
shop_shop|200 60|t|SHOP
shop_tabBG|400 60
shopRipple|400 60
toxicSubstance{1-4}|60 60|e
windmill|60 60
snow|8 8|w
smoke|32 32|w
''',
'levelUIBG': '''
bigPlayBackground|460 740
playBackground|460 500
commonHintBG|440 420
propBackground|340 140
requiredBackground|360 90
recordBG|480 140
quitLevel_description|380 120
complete_leveldata|380 140
complete_sparkleBG|200 200|e
failed_cry|120 110|e
leftWing|60 50|e
rightWing|60 50|e
happy|150 150|e
limitedTimeOffer_gift|150 150
bigSalePackage|200 150|t|BIG SALE
novicePackage|200 150|t|NOVICE
playPackage|200 150|t|PLAYER
now|80 30|t|NOW
RMB1|100 50|t|1 RMB
RMB10|100 50|t|10 RMB
RMB20|100 50|t|20 RMB
rateSparkle|100 100|e
setting_functionBG|340 100|t|SETTINGS
setting_littleFish|100 90|e
setting_singleFish|100 90|e
shop_gridBG|400 100
whiteDecorate|320 120
whiteLine|300 4
''',
'map': '''
checkPoint{1-7}|480 880
''',
'fish': '''
fish{1-28}|56 56|f
collision{1-28}|56 56|f
fishblink{1-28}|56 56|f
fishSelected{1-112}|56 56|f
fishHint{1-7}S{1-7}|56 56|f
fishHint21S{1-7}|56 56|f
fishHint22S{1-7}|56 56|f
cellBG@1|56 56
cellBG@2|56 56
kissingFishCell|56 56
border{1-8}|6 6
border9|4 56
border10|56 4
border{11-12}|64 6
border{13-14}|6 64
verticalWall|8 56
horizontalWall|56 8
bonusBG|24 20
addBonus|8 8|t|+
bonus{1-9}|8 12|d|#
selector|60 60|a
affecFish{1-5}|56 56|e
boat{1-4}|56 56
boatNextPos{1-4}|56 56|a
kissingFish|40 40|e
kissingFishRed{1-4}|56 56|e
kissingFishBlue{1-4}|56 56|e
kissingFishRedMoving{1-11}|56 56|e
kissingFishBlueMoving{1-11}|56 56|e
torpedoAlarm{1-4}|56 56
torpedoAlarmNum{1-10}|20 24|d|#
torpedeSplashingWaterfall{1-12}|56 56|a
house_bubble{1-8}|56 56|e
sharkIdle{1-4}|56 56
sharkNormal{1-27}|56 56
sharkEat{1-9}|56 56
sharkAlarm{1-3}|56 56
poison{1-4}|56 56|e
starfishWall{1-3}|56 56
crocodileEgg{1-3}|56 56|e
crocodileEggPhase2Idle{1-4}|56 56|e
bottlePhase2S{1-2}|56 56
bottlePhase3S{1-2}|56 56
littleFishIdle{1-9}|56 56|e
shell|56 56|e
shell{1-5}|56 56|e
shellFish{1-4}|56 56|e
cuttleIdle{1-4}|56 56|e
cuttleEat{1-11}|56 56|e
cuttleRelease{1-13}|56 56|e
omnipotentFish{1-8}|56 56|e
nineRec{1-3}|56 56|a
horizontalEffectHinter{1-2}|56 56|a
verticalEffectHinter{1-2}|56 56|a
transmitUp{1-4}|56 20
transmitDown{1-4}|56 20
seaweedVanish1|56 56
wrapIce1|56 56|a
wrapNet1|56 56|a
''',
'effect': '''
kissing{1-18}|100 60|e
kissingHeart|30 30|e
torpedoExplosion{1-11}|168 168|a
poisonEffect{1-6}|56 56|a
starfishWallBroken{1-5}|56 56
starfishFat{1-5}|56 56|e
starfishSlim{1-5}|56 56|e
crocodileEggPhase1{1-8}|56 56|e
crocodileEggPhase2{1-8}|56 56|e
bottleBroken{1-6}|56 56
stoneBroken{1-6}|56 56
cuttleFishInk{1-3}|168 168|a
lighteningV{1-7}|56 112|a
rebornAnimation{1-6}|56 56|a
mergeH{1-4}|56 56|a
wrapIce{1-7}|56 56|a
wrapNet{1-6}|56 56|a
seaweedVanish{1-7}|56 56
seaweedAppear{1-4}|56 56
happyLittleFish{1-27}|60 60|e
bubble|30 30|e
damagedHouse|56 56
giftBoxBottom|56 30
giftBoxTop|56 30
openTreasureChest|100 100
treasureLight|150 150|a
perl|40 40|e
shell|40 40|e
sharkAlarmBG|128 256|a
cursor|4 20
levelDesign_border|60 60|a
levelDesign_btnUp|50 30|b
levelDesign_btnDown|50 30|b
levelDesign_check|24 24|t|V
levelDesign_select|60 60|a
levelDesign_select_yellow|60 60|a
levelDesign_selected|24 24
levelDesign_unselected|24 24
''',
'gameBG': '''
gameBG@1|480 800
gameBG@2|480 800
''',
'button': '''
playUp|180 70|b|PLAY
playDown|180 70|b|PLAY
closeUp|56 56|b|X
closeDown|56 56|b|X
exitUp|44 44|b|X
exitDown|44 44|b|X
backToMapUp|100 60|b|MAP
backToMapDown|100 60|b|MAP
complete_nextUp|160 60|b|NEXT
complete_nextDown|160 60|b|NEXT
failed_retryUp|160 60|b|RETRY
failed_retryDown|160 60|b|RETRY
buyUp|160 60|b|BUY
buyDown|160 60|b|BUY
buySmallUp|100 44|b|BUY
buySmallDown|100 44|b|BUY
claimUp|160 60|b|CLAIM
claimDown|160 60|b|CLAIM
laterUp|160 60|b|LATER
laterDown|160 60|b|LATER
okUp|160 60|b|OK
okDown|160 60|b|OK
shareUp|160 60|b|SHARE
shareDown|160 60|b|SHARE
useUp|160 60|b|USE
useDown|160 60|b|USE
setting_okUp|160 60|b|OK
setting_okDown|160 60|b|OK
setting_cancelUp|160 60|b|CANCEL
setting_cancelDown|160 60|b|CANCEL
setting_rateUp|200 70|b|RATE
setting_rateDown|200 70|b|RATE
setting_moregameUp|200 70|b|MORE GAMES
setting_moregameDown|200 70|b|MORE GAMES
setting_quitLevelUp|200 70|b|QUIT LEVEL
setting_quitLevelDown|200 70|b|QUIT LEVEL
setting_backtogameUp|200 70|b|BACK TO GAME
setting_backtogameDown|200 70|b|BACK TO GAME
setting_musicOnUp|100 90|b|MUSIC
setting_musicOnDown|100 90|b|MUSIC
setting_musicOffUp|100 90|b|NO MUSIC
setting_musicOffDown|100 90|b|NO MUSIC
setting_soundOnUp|100 90|b|SOUND
setting_soundOnDown|100 90|b|SOUND
setting_soundOffUp|100 90|b|NO SOUND
setting_soundOffDown|100 90|b|NO SOUND
clockOpenUp|100 90|b|ALARM
clockOpenDown|100 90|b|ALARM
clockCloseUp|100 90|b|NO ALARM
clockCloseDown|100 90|b|NO ALARM
pudding{1-6}|480 50
''',
}
PAGE_W = {'map': 2048}

# ---------------------------------------------------------------- font (arial-15 from the gdx jar)
def read_png(data):
	# 8-bit RGBA, non-interlaced only (what arial-15.png is).
	w, h = struct.unpack('>II', data[16:24])
	pos, idat = 8, b''
	while pos < len(data):
		n, t = struct.unpack('>I4s', data[pos:pos + 8])
		if t == b'IDAT':
			idat += data[pos + 8:pos + 8 + n]
		pos += 12 + n
	raw, rows, prev, s = zlib.decompress(idat), [], bytearray(w * 4), w * 4
	for y in range(h):
		f, line = raw[y * (s + 1)], bytearray(raw[y * (s + 1) + 1:(y + 1) * (s + 1)])
		for i in range(s):
			a = line[i - 4] if i >= 4 else 0
			b, c = prev[i], prev[i - 4] if i >= 4 else 0
			if f == 1: line[i] = (line[i] + a) & 255
			elif f == 2: line[i] = (line[i] + b) & 255
			elif f == 3: line[i] = (line[i] + (a + b) // 2) & 255
			elif f == 4:
				p = a + b - c
				pa, pb, pc = abs(p - a), abs(p - b), abs(p - c)
				line[i] = (line[i] + (a if pa <= pb and pa <= pc else b if pb <= pc else c)) & 255
		rows.append(line)
		prev = line
	return w, h, rows

jar = zipfile.ZipFile(JAR)
FNT = jar.read('com/badlogic/gdx/utils/arial-15.fnt').decode('utf-8')
FPNG = jar.read('com/badlogic/gdx/utils/arial-15.png')
FW, FH, FROWS = read_png(FPNG)
GLYPHS = {}
for m in re.finditer(r'char id=(\d+)\s+x=(\d+)\s+y=(\d+)\s+width=(\d+)\s+height=(\d+)\s+xoffset=(-?\d+)'
		r'\s+yoffset=(-?\d+)\s+xadvance=(\d+)', FNT):
	GLYPHS[chr(int(m.group(1)))] = [int(v) for v in m.groups()[1:]]
LINE = 18

def text_width(s):
	return sum(GLYPHS[ch][6] for ch in s if ch in GLYPHS)

# ---------------------------------------------------------------- pages
class Page:
	def __init__(self, w, h):
		self.w, self.h = w, h
		self.rows = [bytearray(w * 4) for _ in range(h)]

	def rect(self, x, y, w, h, c):
		px = bytes(c) * w
		for r in self.rows[y:y + h]:
			r[x * 4:(x + w) * 4] = px

	def ellipse(self, x, y, w, h, c, inset=0):
		rx, ry = w / 2.0 - inset, h / 2.0 - inset
		for j in range(h):
			dy = (j + 0.5 - h / 2.0) / ry
			if abs(dy) >= 1: continue
			half = int(round(rx * (1 - dy * dy) ** 0.5))
			if half > 0:
				cx = x + w // 2
				self.rect(cx - half, y + j, 2 * half, 1, c)

	def text(self, x, y, w, h, s, c):
		tw = text_width(s)
		if tw == 0: return
		k = max(1, min((w - 8) // tw, (h - 4) // LINE, 4))
		while text_width(s) * k > w and len(s) > 1:
			s = s[:-1]
		ox = x + (w - text_width(s) * k) // 2
		oy = y + (h - 14 * k) // 2 - 2 * k
		for ch in s:
			g = GLYPHS.get(ch)
			if not g: continue
			gx, gy, gw, gh, xo, yo, xa = g
			for j in range(gh):
				src = FROWS[gy + j]
				for i in range(gw):
					if src[(gx + i) * 4 + 3] >= 110:
						X, Y = ox + (xo + i) * k, oy + (yo + j) * k
						if x <= X and X + k <= x + w and y <= Y and Y + k <= y + h:
							self.rect(X, Y, k, k, c)
			ox += xa * k

	def png(self, path):
		raw = b''.join(b'\0' + bytes(r) for r in self.rows)
		def chunk(t, d):
			return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
		with open(path, 'wb') as f:
			f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', self.w, self.h, 8, 6, 0, 0, 0))
					+ chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

# ---------------------------------------------------------------- colours
ROLE_HUES = [0, 30, 55, 120, 215, 280, 320]  # roles 1..7: red orange yellow green blue purple pink
SELECTED = [(1, 18), (2, 16), (3, 17), (4, 14), (5, 12), (6, 18), (7, 16), (21, 1)]

def role_of(name):
	m = re.match(r'(fish|collision|target)(\d+)$', name)
	if m: return int(m.group(2))
	m = re.match(r'fishblink(\d+)$', name)
	if m: return (int(m.group(1)) - 1) // 4 + 1
	m = re.match(r'fishHint(\d+)S', name)
	if m: return int(m.group(1))
	m = re.match(r'fishSelected(\d+)$', name)
	n = int(m.group(1))
	for role, count in SELECTED:
		if n <= count: return role
		n -= count
	return 1

def hsv(h, s, v, a=255):
	return tuple(int(c * 255) for c in colorsys.hsv_to_rgb(h, s, v)) + (a,)

def colour(name, kind, big=False):
	if kind == 'f':
		r = role_of(name)
		if r <= 7: return hsv(ROLE_HUES[r - 1] / 360.0, 0.85, 0.95)
		return hsv(((r - 8) * 0.137 + 0.07) % 1.0, 0.45 + 0.25 * (r % 2), 0.55 + 0.04 * (r % 7))
	stem = re.sub(r'(Up|Down|\d+)$', '', re.sub(r'\d+$', '', name))
	h = (zlib.crc32(stem.encode()) % 360) / 360.0
	for word, hue in (('Red', 0), ('red', 0), ('Pink', 320), ('Blue', 215), ('blue', 215), ('Green', 120),
			('Yellow', 55), ('White', -1)):
		if word in name:
			if hue < 0: return (255, 255, 255, 255)
			h = hue / 360.0
	if kind == 'w': return (255, 255, 255, 255)
	if kind == 'd': return hsv(h, 0.6, 0.45)
	v = 0.62 if name.endswith('Down') else 0.95
	return hsv(h, 0.3 if big else 0.55, v, 130 if kind == 'a' else 255)

def ink(c):
	return (0, 0, 0, 255) if 0.3 * c[0] + 0.59 * c[1] + 0.11 * c[2] > 140 else (255, 255, 255, 255)

# ---------------------------------------------------------------- atlases
def expand(name):
	m = re.search(r'\{(\d+)-(\d+)\}', name)
	if not m: return [(name, None)]
	out = []
	for n in range(int(m.group(1)), int(m.group(2)) + 1):
		for sub, k in expand(name[:m.start()] + str(n) + name[m.end():]):
			out.append((sub, n if k is None else k))
	return out

def regions(spec):
	for line in spec.strip('\n').split('\n'):
		parts = line.split('|') + ['', '']
		name, size, kind, label = parts[0], parts[1], parts[2] or 'r', parts[3]
		w, h = (int(v) for v in size.split())
		for sub, n in expand(name):
			index = -1
			if '@' in sub:
				sub, index = sub.split('@')[0], int(sub.split('@')[1])
			text = {'%': str((n or 0) % 10), '#': str(n)}.get(label, label)
			yield sub, index, w, h, kind, text

def draw(page, x, y, w, h, name, kind, text):
	c = colour(name, kind, w * h > 100000)
	if kind in ('f', 'e'):
		page.ellipse(x, y, w, h, tuple(int(v * 0.6) for v in c[:3]) + (255,))
		page.ellipse(x, y, w, h, c, inset=2 if min(w, h) > 12 else 0)
	else:
		edge = tuple(int(v * 0.6) for v in c[:3]) + (c[3],)
		page.rect(x, y, w, h, edge if min(w, h) > 8 else c)
		if min(w, h) > 8:
			page.rect(x + 2, y + 2, w - 4, h - 4, c)
	if text:
		page.text(x, y, w, h, text, ink(c))

def pot(n):
	p = 64
	while p < n: p *= 2
	return p

def build(atlas, spec):
	items = list(regions(spec))
	width = PAGE_W.get(atlas, 1024)
	# shelf packing, tallest first; gameUI's font image "game" stays first, at 0,0
	order = sorted(items, key=lambda r: (r[0] != 'game', -r[3], -r[2]))
	pages, x, y, shelf = [[]], 0, 0, 0
	for r in order:
		w, h = r[2], r[3]
		if x + w > width:
			x, y, shelf = 0, y + shelf + 2, 0
		if y + h > 2048:
			pages.append([])
			x, y, shelf = 0, 0, 0
		pages[-1].append((r, x, y))
		x, shelf = x + w + 2, max(shelf, h)
	out = []
	for i, content in enumerate(pages):
		file = atlas + ('.png' if i == 0 else '%d.png' % (i + 1))
		page = Page(width, pot(max(y + r[3] for r, x, y in content)))
		out.append('\n%s\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n' % file)
		for (name, index, w, h, kind, text), x, y in content:
			if name == 'game':
				for j in range(FH):
					page.rows[y + j][x * 4:(x + FW) * 4] = FROWS[j]
			else:
				draw(page, x, y, w, h, name, kind, text)
			out.append('%s\n  rotate: false\n  xy: %d, %d\n  size: %d, %d\n  orig: %d, %d\n  offset: 0, 0\n  index: %d\n'
					% (name, x, y, w, h, w, h, index))
		page.png(os.path.join(HERE, 'picture', file))
	with open(os.path.join(HERE, 'picture', atlas + '.atlas'), 'w') as f:
		f.write(''.join(out))

# ---------------------------------------------------------------- particles (libGDX 0.9.9 .p format)
def scaled(title, lo, hi, scaling=(1.0,), timeline=(0.0,), relative=False, active=True):
	s = '- %s - \n' % title + ('active: true\n' if active else '')
	s += 'lowMin: %s\nlowMax: %s\nhighMin: %s\nhighMax: %s\nrelative: %s\n' % (lo[0], lo[1], hi[0], hi[1], str(relative).lower())
	s += 'scalingCount: %d\n' % len(scaling) + ''.join('scaling%d: %s\n' % (i, v) for i, v in enumerate(scaling))
	s += 'timelineCount: %d\n' % len(timeline) + ''.join('timeline%d: %s\n' % (i, v) for i, v in enumerate(timeline))
	return s

def emitter(name, image, count, emission, life, spawn_w, scale, velocity, angle, rgb, alpha):
	off = lambda t: '- %s - \nactive: false\n' % t
	s = name + '\n' + off('Delay') + '- Duration - \nlowMin: 3000.0\nlowMax: 3000.0\n'
	s += '- Count - \nmin: 0\nmax: %d\n' % count
	s += scaled('Emission', (emission, emission), (emission, emission), active=False)
	s += scaled('Life', (life, life), (life, life), active=False)
	s += off('Life Offset') + off('X Offset') + off('Y Offset')
	s += '- Spawn Shape - \nshape: line\n'
	s += scaled('Spawn Width', (0.0, 0.0), (spawn_w, spawn_w), active=False)
	s += scaled('Spawn Height', (0.0, 0.0), (0.0, 0.0), active=False)
	s += scaled('Scale', (0.0, 0.0), scale, scaling=(0.5, 1.0), timeline=(0.0, 1.0), active=False)
	s += scaled('Velocity', (0.0, 0.0), velocity) + scaled('Angle', angle, angle)
	s += off('Rotation') + off('Wind') + off('Gravity')
	s += '- Tint - \ncolorsCount: 3\n' + ''.join('colors%d: %s\n' % (i, v) for i, v in enumerate(rgb))
	s += 'timelineCount: 1\ntimeline0: 0.0\n'
	s += scaled('Transparency', (0.0, 0.0), (1.0, 1.0), scaling=alpha, timeline=(0.0, 0.2, 0.8, 1.0), active=False)
	s += '- Options - \nattached: false\ncontinuous: true\naligned: false\nadditive: false\nbehind: false\n'
	return s + '- Image Path -\n%s\n' % image

def particles():
	d = os.path.join(HERE, 'particle')
	os.makedirs(d, exist_ok=True)
	with open(os.path.join(d, 'particle.p'), 'w') as f:  # snow, falling from SnowWrapper's row of emitters
		f.write(emitter('snow', 'snow.png', 4, 1.0, 5000.0, 12.0, (6.0, 10.0), (40.0, 70.0),
				(250.0, 290.0), (1.0, 1.0, 1.0), (0.0, 1.0, 1.0, 0.0)))
	with open(os.path.join(d, 'smokeparticle.p'), 'w') as f:  # smoke rising at SmokeWrapper's point
		f.write(emitter('smoke', 'smoke.png', 12, 4.0, 3000.0, 10.0, (20.0, 48.0), (20.0, 40.0),
				(80.0, 100.0), (0.7, 0.7, 0.7), (0.0, 0.6, 0.4, 0.0)))

# ---------------------------------------------------------------- fonts and sounds
def fonts():
	d = os.path.join(HERE, 'fnt')
	os.makedirs(d, exist_ok=True)
	with open(os.path.join(HERE, 'picture', 'score.png'), 'wb') as f:
		f.write(FPNG)
	# score.fnt is drawn on the whole score.png; game.fnt on gameUI's region "game", placed at 0,0 of
	# gameUI.png, so the glyph coordinates hold for both the region and the page.
	for name, page in (('score.fnt', '../picture/score.png'), ('game.fnt', '../picture/gameUI.png')):
		with open(os.path.join(d, name), 'w', newline='\n') as f:
			f.write(re.sub(r'file="[^"]*"', 'file="%s"' % page, FNT.replace('\r\n', '\n')))

# 0.05 s of mono silence, Ogg Vorbis (oggenc -q -1 at 8 kHz)
SILENCE = '''
T2dnUwACAAAAAAAAAADrkZkEAAAAAGZsQ+cBHgF2b3JiaXMAAAAAAUAfAAAAAAAAQB8AAAAAAACZAU9nZ1MAAAAAAAAAAAAA65GZ
BAEAAAAkGIq+CkT//////////5ADdm9yYmlzNAAAAFhpcGguT3JnIGxpYlZvcmJpcyBJIDIwMjAwNzA0IChSZWR1Y2luZyBFbnZp
cm9ubWVudCkAAAAAAQV2b3JiaXMPQkNWAQAAAQAMUhQhJRlTSmMIlVJSKQUdY1BbRx1j1DlGIWQQU4hJGaV7TyqVWErIEVJYKUUd
U0xTSZVSlilFHWMUU0ghU9YxZaFzFEuGSQklbE2udBZL6JljljFGHWPOWkqdY9YxRR1jUlJJoXMYOmYlZBQ6RsXoYnwwOpWiQii+
x95S6S2FiluKvdcaU+sthBhLacEIYXPttdXcSmrFGGOMMcbF4lMogtCQVQAAAQAAQAQBQkNWAQAKAADCUAxFUYDQkFUAQAYAgAAU
RXEUx3EcR5IkywJCQ1YBAEAAAAIAACiO4SiSI0mSZFmWZVmWpnmWqLmqL/uuLuuu7eq6DoSGrAQAgAAAGEahdUwqgxBDykOEFGPQ
M6MQQwxMxhxjTjSkDDKIM8WQMohbLC6oEAShISsCgCgAAMAYxBhiDDnnpGRSIueYlE5KA52j1FHKKJUUS4wZpRJbiTGCzlHqKGWU
QoylxYxSibHEVAAAQIADAECAhVBoyIoAIAoAgDAGKYWUQowp5hRziDHlHIMMMcYgZM4p6BiTTkrlnJPOSYkYY84xB5VzTkrnpHLQ
ScmkEwAAEOAAABBgIRQasiIAiBMAMEiSplmaJoqWpomiZ4qq6omiqlqeZ5qeaaqqZ5qqaqqq65qq6sqW55mmZ5qq6pmmqoqm6rqm
qrqup6q2bLqqLpuuatuu7Pq2a7u+7qmqbJuqK+um6sq66sq27rq27Uuep6qiqrquZ6quq7qubquua9uaasquqbqybbquLbuybOuu
LOu6ZqqubLqqLZuuLOuu7Nq2Ksu6L7qubquyrPuqLPu+bOu67tq68Iuua+uqLOu+Ksu+Mdu28Mu6LhyTJ6qqp6qu65mq66qua9uq
69q6ppqubLquLZuqK9uqLOu2K8u2rpmqLJuuK9um68qyKsu+78qybouu6+umLOu6KsvC7uq6Mcy2rfui6+q6Ksu6r8qyrru67vuy
bgu7pqq6bsqyr5uyrPu2rgvLrNu6Mbqu76uyLfyqLAu/rvvCMus+Y3RdX1dtWRhW2fZ93feVY9Z1YVltW/ldW2e8vm4Mu278yq0L
y7LatrHMuq0sr68bwy7sfFv4lZqq2rbpurpuyrKvy7outHXdV0bX9X3Vtn1flWXft4VfaRvDsIyuq/uqLOvCa8vKL+u6sOzCLyyr
bSu/q+vKMNu6sNy+sCy/7gvLqtu+7+q60rV1Zbl9n7Ert/ELAAAYcAAACDChDBQasiIAiBMAQBByDikGoWIKQgihpBBCKhVjUjLm
pGTOSSmllBRKSa1iTErmnJTMMSmhlJZKKamEUloqpcQUSmktpdZiSqnFUEprpaTWSkmtpZRiTK3FGDEmJXNOSuaclJJSayWV1jLn
KGUOSuogpJRKKq2k1GLmnKQOOisdhNRKKjGVlGILqcRWSmqtpBRjKzHV1FqOIaUYS0qxlZRabTHV1lqrNWJMSuaclMw5KiWl1koq
rWXOSeogtNQ5KKmk1GIqKcXKOUkdhJQyyKiUlForqcQSUomttBRjKanF1GKuKcUWQ0ktlpRaLKnE1mKMtbVUUyelxZJSjCWVGFus
ubbWagylxFZKi7GklFtrMdcWY46hpBZLK7GVlFpsteXYWss1tVRjSq3WFmONMeWUa609p9ZiTTHV2lqsudWWW8y1505Ka6WUFktK
MbbWYo0x5hxKaa2kFFspKcbWWq2txVxDKbGV0losqcTYYqy1xVZjaq3GFlutpbVaa629xlZbLq3V3GKsPbWUa6y15lhTbQUAAAw4
AAAEmFAGCg1ZCQBEAQAAxjDGGIRGKceck9Io5ZxzUirnIISQUuYchBBSypyDUEpLmXMQSkkplJJSaq2FUlJqrbUCAAAKHAAAAmzQ
lFgcoNCQlQBAKgCAwXE0TRRV1XV9X7EsUVRV15Vt41csTRRVVXZtW/g1UVRV17Vt2xZ+TRRVVXZl2baFoqq6sm3bsm4Lw6iqrmvb
sm3rqK6r27qt27ovVF1Zlm1bt3Ud17Z13fZ1XfgZs23rtm7rvvAjDEff+CHk4/t0QggAAE9wAAAqsGF1hJOiscBCQ1YCABkAAIAx
ShmFGDNIMaYYY0wxxpgAAIABBwCAABPKQKEhKwKAKAAAwDnnnHPOOeecc84555xzzjnnnHOOMcYYY4wxxhhjjDHGGGOMMcYYY4wx
xhhjjDHGGGNMAMBOhAPAToSFUGjISgAgHAAAQAghKSmllFJKEVPOQUkppZRSqhSDjEpKKaWUUqQUdZRSSimllCKloKSSUkoppZRJ
SSmllFJKKaWMOkoppZRSSimllFJKKaWUUkoppZRSSimllFJKKaWUUkoppZRSSimllFJKKaWUUkoppZRSSimllFJKKaWUUkoppZRS
SimlVEoppZRSSimllFJKKaUUAGDy4AAAlWDjDCtJZ4WjwYWGrAQAcgMAAIUYgxBCaa2kVFJKJVXOQSgllJRKSimVlFKqmIMQSiqp
pZJSSim10kEooZRQSikllFJKKCWEEEoJoZRUQiuphFJKB6GEEkIpoYRUSikllM5BKCGFDkJJpZTUQkgddFRSKSGVUkopJaWUOgih
lJJSSy2VUlpKqXQSUimpldRSaqm1klIJoaRWSkklpdJaSSW1EkpJJaWUUksphVRSSSWEklIqJbWWWkqptdZSSKmVlFJKqaXUUkol
pZBKSqmUklJqJZWUUmohlZRKSSmk1EoppaRUQkmppVJaSi21lEpJqbRUUkmllJRKSSmlUkpLKaUSSkqppZRaSSmFklJKKZWSUksl
tVRKCiWllFJJqbSUUksplZJSAQBABw4AAAFGVFqInWZceQSOKGSYgAIAAEAAQIAJIDBAUDAKQYAwAgEAAAAAwAAAHwAARwEQEdGc
wQFCgsICQ4PDAwAAAAAAAAAAAAAAgE9nZ1MABJABAAAAAAAA65GZBAIAAADyPuL2AwEBAQAAAA==
'''

def sounds():
	d = os.path.join(HERE, 'music')
	os.makedirs(d, exist_ok=True)
	src = open(os.path.join(TOP, 'java', 'com', 'doodlemobile', 'fishsmasher', 'common',
			'SoundSource.java')).read()
	data = base64.b64decode(''.join(SILENCE.split()))
	for name in sorted(set(re.findall(r'basePath \+ "([^"]+\.ogg)"', src))):
		with open(os.path.join(d, name), 'wb') as f:
			f.write(data)

if __name__ == '__main__':
	os.makedirs(os.path.join(HERE, 'picture'), exist_ok=True)
	for atlas, spec in SPEC.items():
		build(atlas, spec)
	fonts()
	particles()
	sounds()

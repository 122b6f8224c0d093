// gTema() fills the page's theme style, gAnim() its fade-in animation.
function gTema() {
  document.getElementById('gTema').textContent = 'body{background:#f4f4f4;color:#222}';
}
function gAnim() {
  document.getElementById('gAnim').textContent = '.box{animation:gFade 1s}@keyframes gFade{from{opacity:0}to{opacity:1}}';
}
